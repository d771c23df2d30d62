/*
 * Pairs a command type with its packed data and has no setters; the map is stored as given, not
 * copied, so later changes to it show through.
 */
package org.d2m2.dss.data;

import java.util.HashMap;

/**
 * Команда для undo/redo: тип (CommandInterpreter.COMMAND_*) и данные
 */
public class Command {
	private int type;
	private HashMap<String, Object> data;

	public Command(int type, HashMap<String, Object> data) {
		this.type = type;
		this.data = data;
	}

	public int getType() {
		return type;
	}

	public HashMap<String, Object> getData() {
		return data;
	}
}
