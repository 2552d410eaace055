/*
 * Manager lifecycle: create, destroy, liveness check, plus run-state callbacks.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.controller;

public interface ManagerInterface extends RunStateListener
{
	public void create();
	public void destroy();
	public boolean isAlive();
}
