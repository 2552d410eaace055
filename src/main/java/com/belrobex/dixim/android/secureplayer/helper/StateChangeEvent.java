package com.belrobex.dixim.android.secureplayer.helper;

import java.util.EventObject;

/**
 * <p>Event class of {@link SecurePlayerManager#stateChange}.</p>
 *
 */
public class StateChangeEvent extends EventObject {
	/**
	 * Keeps the serialized form compatible across changes to this class.
	 */
	private static final long serialVersionUID = -8094090523682112206L;
	// 元になる状態
	private int state;

	/**
	 * Constructor.
	 * @param source The object which issued this event, typically is of type SecurePlayerManager.
	 * @param state The state value.
	 */
	public StateChangeEvent(Object source, int state) {
		super(source);
		this.state = state;
	}

	/**
	 * Get the state value.
	 * @return The state.
	 */
	public int getState() {
		return state;
	}
}
