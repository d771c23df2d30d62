package org.d2m2.dss.data;

import java.util.ArrayList;

import javax.swing.event.EventListenerList;

/**
 * Класс обеспечения функционала проекта: установка выбранного элемента, коммуникация интерфейса,
 * управление командами
 * 
 */
public class Project {
	private static Project instance = null;
	private Object selected = null;
	private EventListenerList evtListeners = null;
	private ArrayList<Command> commandList = null;
	/**
	 * Index of the last applied command; -1 means nothing to undo. Entries after it form the redo
	 * history.
	 */
	private int currentCommand = -1;

	private Project() {
		evtListeners = new EventListenerList();
		commandList = new ArrayList<Command>();
	}

	public static Project getInstance() {
		if (instance == null) {
			instance = new Project();
		}
		return instance;
	}
	
	/**
	 * На чем сфокусировалось внимание юзера
	 * @return
	 */
	public Object getSelected() {
		return selected;
	}

	public void setSelected(Object selected) {
		this.selected = selected;
		// Fires even when the selection is unchanged.
		fireElementSelectedEvent(new ElementSelectedEvent(this, selected));
	}

	public void addElementSelectedListener(ElementSelectedListener listener) {
		evtListeners.add(ElementSelectedListener.class, listener);
	}

	public void removeElementSelectedListener(ElementSelectedListener listener) {
		evtListeners.remove(ElementSelectedListener.class, listener);
	}

	/**
	 * Пересылаем событие всем слушателям
	 * @param elementSelectedEvent
	 */
	public void fireElementSelectedEvent(ElementSelectedEvent elementSelectedEvent) {
		Object[] listeners = evtListeners.getListenerList();
		int numListeners = listeners.length;
		// EventListenerList keeps flat class/listener pairs, so the loop steps by 2 and the
		// listener sits at i + 1.
		for (int i = 0; i < numListeners; i += 2) {
			if (listeners[i] == ElementSelectedListener.class) {
				((ElementSelectedListener) listeners[i + 1]).elementSelected(elementSelectedEvent);
			}
		}
	}
	/**
	 * Освобождение ресурсов
	 */
	public void clearListeners() {
		// Replaces the list, so every registered listener is dropped.
		evtListeners = new EventListenerList();
	}
	
	/**
	 * Доступна ли отмена действия
	 * @return
	 */
	public boolean canUndo() {
		return (commandList.size() > 0 && currentCommand > -1);
	}
	
	/**
	 * Доступна ли повторение действия?
	 * @return
	 */
	public boolean canRedo() {
		return (commandList.size() > currentCommand + 1);
	}
	
	/**
	 * Отменяем действие и возвращаем состояние назад
	 */
	public void undo() {
		if (canUndo()) {
			// Undo the current command, then step back. Redo applies the next one and steps
			// forward.
			CommandInterpreter.doUndo(commandList.get(currentCommand));
			currentCommand--;
		}
	}
	/**
	 * Восстанавливаем состояние до undo
	 */
	public void redo() {
		if (canRedo()) {
			CommandInterpreter.doRedo(commandList.get(currentCommand + 1));
			currentCommand++;
		}
	}
	
	/**
	 * Добавление в список команд операции
	 * @param cmd
	 */
	public void addCommand(Command cmd) {
		// Drops the redo tail before appending. Example: 5 commands, two undos leave current at 2;
		// indices 4 and 3 are removed, the new command becomes index 3, current 3.
		if (commandList.size() > currentCommand + 1) {
			for (int i = commandList.size() - 1; i > currentCommand; i--) {
				commandList.remove(i);
			}
		}
		commandList.add(cmd);
		currentCommand++;
	}
	
	/**
	 * Очистка списка действий
	 */
	public void clearCommands() {
		commandList.clear();
		currentCommand = -1;
	}
}
