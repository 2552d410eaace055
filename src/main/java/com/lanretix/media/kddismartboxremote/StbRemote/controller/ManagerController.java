/*
 * Starts and stops the app's singleton managers as one unit. createBaseManager brings up only the
 * log manager; create builds the receiver, config, network, history, search, program, data and ad
 * managers in a fixed order, passing the shared RunStateObservable to the ones constructed with
 * it. destroy later tears its managers down in roughly reverse order through their argument-less
 * accessors.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.controller;

import android.content.Context;

import com.lanretix.media.kddismartboxremote.StbRemote.exception.StbRemoteException;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.admanager.AdManager;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.configmanager.ConfigManager;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.datamanager.DataManager;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.historymanager.HistoryManager;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.logmanager.LogManager;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.network.AccessNetwork;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.ProgramManager;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.receiver.ReceiverManager;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.searchmanager.SearchManager;

public class ManagerController
{
	//----------------------------------------------------------------------------
	//コンストラクタ
	//----------------------------------------------------------------------------
	private ManagerController(){}

	public static void createBaseManager( final Context context )
	{
		LogManager.getInstance( context ).create();
	}
	//----------------------------------------------------------------------------
	//create
	//----------------------------------------------------------------------------
	public static void create( final Context context ,
							   final RunStateObservable runState )
	{
		// The receiver manager is created first with the run-state observable, so it is in place
		// before any later manager's create() runs.
		ReceiverManager.getInstance( context , runState ).create();
		ConfigManager.getInstance( context ).create();
		AccessNetwork.getInstance( context ).create();
		HistoryManager.getInstance( context ).create();
		// SearchManager keeps the program and data managers that its create() finds, and DataManager's
		// create() uses the created SearchManager: their instances are made before it.
		ProgramManager.getInstance( context , runState );
		DataManager.getInstance( context , runState );
		SearchManager.getInstance( context , runState ).create();
		// ProgramManager's create() runs only now, after SearchManager has been created.
		ProgramManager.getInstance( context , runState ).create();
		AdManager.getInstance( context , runState ).create();
	}
	
	
	//----------------------------------------------------------------------------
	//destroy
	//----------------------------------------------------------------------------
	public static void destroy()
	{
		// If any accessor or destroy() throws StbRemoteException, the sequence stops there, the
		// managers after it are not destroyed, and the exception is only printed.
		try
		{
			AdManager.getInstance().destroy();
			SearchManager.getInstance().destroy();
			ProgramManager.getInstance().destroy();
			HistoryManager.getInstance().destroy();
			AccessNetwork.getInstance().destroy();
			ConfigManager.getInstance().destroy();
			ReceiverManager.getInstance().destroy();
		}
		catch ( StbRemoteException e )
		{
			e.printStackTrace();
		}
	}
}
