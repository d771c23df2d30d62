package org.d2m2.dss.data;

import java.util.EventListener;

/**
 * Интерфейс подписки на события выбора элементов интерфейса
 * 
 */
public interface ElementSelectedListener extends EventListener {
	/**
	 * Called synchronously from fireElementSelectedEvent on every Project.setSelected call.
	 */
	public void elementSelected(ElementSelectedEvent evt);
}
