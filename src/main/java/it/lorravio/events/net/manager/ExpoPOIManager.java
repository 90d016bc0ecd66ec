/*
 * Fetches several categories of map points in parallel and hands one merged, filtered list to a
 * caller. execute() starts a worker thread that sends one network request per requested ACTIONS
 * value, each with a listener from createParallelCallback. Those listeners write into a shared
 * ExpoEventsBuilder and count down the latch field. The worker waits on that latch, drops points
 * with a zero coordinate and then reports through ExpoPOIManagerCallbacks. The same latch acts as
 * the busy flag: a new run is refused while the previous one still has requests outstanding.
 */
package it.lorravio.events.net.manager;

import android.content.Context;

import it.lorravio.events.model.AirportSacboPoi;
import it.lorravio.events.model.AirportSeaPoi;
import it.lorravio.events.model.AutostradalePoi;
import it.lorravio.events.model.BikeMiPoi;
import it.lorravio.events.model.ColonninePoi;
import it.lorravio.events.model.EventExpoPoi;
import it.lorravio.events.model.ExpoCameraPoi;
import it.lorravio.events.model.FieraMilanoPoi;
import it.lorravio.events.model.MetropolitanaAtmStationPoi;
import it.lorravio.events.model.ParkingAtmPoi;
import it.lorravio.events.model.ParkingSeaPoi;
import it.lorravio.events.model.TrainStationPoi;
import it.lorravio.events.model.VarchiPoi;
import it.lorravio.events.net.ExpoNetworkService;
import it.open.androidlab.util.ListUtils;
import it.openreply.qmaplibrary.net.NetworkListener;
import it.openreply.qmaplibrary.net.model.abstracts.POI;
import it.openreply.qmaplibrary.utils.Utils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public class ExpoPOIManager {

	private static final String TAG = ExpoPOIManager.class.getSimpleName();
	
	/**
	 * Status stored for an action whose request succeeded; any other stored text, or no entry at
	 * all, makes ExpoEventsBuilder.isResultOK treat the action as failed.
	 */
	private static final String OK_CONST = "OK";
	
	/**
	 * Each value picks one perform method in execute() and keys its outcome in ExpoEventsBuilder's
	 * status map.
	 */
	public static enum ACTIONS{
		EXPO_IN_CITTA, 
		TRAIN_STATION, 
		AIRPORT_SACBO, 
		AIRPORT_SEA, 
		PARKING_ATM, 
		PARKING_SEA, 
		EXPO_CAMERA,
		FIERA_MILANO, 
		BIKE_MI, 
		AUTOSTRADALE, 
		COLONNINE, 
		METRO_ATM_STATION, 
		VARCHI;
		
		/**
		 * Used by executeAll(); it lists each constant once, in declaration order, so a full run
		 * sends 13 requests and waits for 13 count-downs.
		 */
		public static final ACTIONS[] ALL = new ACTIONS[]{
				EXPO_IN_CITTA, 
				TRAIN_STATION, 
				AIRPORT_SACBO,
				AIRPORT_SEA, 
				PARKING_ATM, 
				PARKING_SEA, 
				EXPO_CAMERA,
				FIERA_MILANO,
				BIKE_MI,
				AUTOSTRADALE,
				COLONNINE,
				METRO_ATM_STATION,
				VARCHI
		};
	}
	
	//ottieni tutti
	public void executeAll(final Context ct, final ExpoPOIManagerCallbacks callbacks){
		execute(ct, callbacks, ACTIONS.ALL);
	}
	
	/**
	 * execute the expo task 
	 * @param ct
	 * @param callbacks
	 * @param actions
	 */
	public synchronized void execute(final Context ct, final ExpoPOIManagerCallbacks callbacks, final ACTIONS... actions){
		
		// A latch with a non-zero count means requests from an earlier run are still pending; this
		// call is then dropped and no callback fires, so only the log shows that it was ignored.
		if(latch != null && latch.getCount() != 0){
			Utils.d(TAG, "ExpoPOIManager#execute() gia' in esecuzione");
			return;
		}
		// Created here, before the worker starts, so that a second call already finds this run busy.
		final CountDownLatch runLatch = latch = new CountDownLatch(actions != null ? actions.length : 0);
		
		// The worker blocks on the latch, so execute() returns at once and both callbacks later
		// run on this worker thread, not on the caller's.
		new Thread(new Runnable() {			
			@Override
			public void run() {
				// With null or no actions the latch starts at zero and nothing happens: no request
				// is made and neither callback fires.
				if(actions != null && actions.length > 0){
					ExpoEventsBuilder builder = new ExpoEventsBuilder();
					// One count per action (runLatch), duplicates included. Every listener path counts
					// down once, so await() returns after each request has reported success or failure.
					for(int i = 0; i < actions.length; i++){
						final ACTIONS type = actions[i];
						switch (type) {
						case EXPO_IN_CITTA:
							performExpoInCitta(type, builder);
							break;						
						case TRAIN_STATION:
							performTrainStation(type, builder);
							break;						
						case AIRPORT_SACBO:
							performAirportSACBO(type, builder);
							break;
						case AIRPORT_SEA:
							performAirportSEA(type, builder);
							break;
						case PARKING_ATM:
							performParkingATM(type, builder);
							break;
						case PARKING_SEA:
							performParkingSEA(type, builder);
							break;
						case EXPO_CAMERA:
							performExpoCamera(type, builder);
							break;
						case FIERA_MILANO:
							performFieraMilano(type, builder);
							break;
						case BIKE_MI:
							performBikeMi(type, builder);
							break;
						case AUTOSTRADALE:
							performAutostradale(type, builder);
							break;
						case COLONNINE:
							performColonnine(type, builder);
							break;
						case METRO_ATM_STATION:
							performMetroAtmStation(type, builder);
							break;
						case VARCHI:
							performVarchi(type, builder);
							break;
						}
					}//for end
					
					try {
						runLatch.await();
						
						// Failures come back in the order of actions; an action requested twice
						// that failed appears twice, and an action with no stored status counts as
						// failed.
						List<ACTIONS> failures = builder.getFailures(actions);
						boolean allFailed = false;
						boolean allSuccess = false;
						
						// True only when every requested action failed, e.g. 13 failures out of 13
						// with executeAll(); allSuccess only when none failed.
						allFailed = failures.size() == actions.length;
						allSuccess = failures.size() == 0;
						
						Utils.d(TAG, "EXPO POI failures:" + failures);
						
						//pulisco la lista dei POI da coordinate nulle (0,0)
						Iterator<POI> iterator = builder.getPoiList().iterator();
						// Removal goes through the iterator because the list changes while it is
						// walked; each listener adds its points before counting down, so none are
						// still being added here.
						while(iterator.hasNext()){
							POI p = iterator.next();
							
							// A point is dropped when either coordinate is exactly zero, not only
							// when both are; for example lat 45.46 with lon 0 is removed.
							if(p.getLat() == 0 || p.getLon() == 0){
								Utils.d(TAG, "removed POI: " + p);
								iterator.remove();
							}
						}
						
						//se ho fallito tutti, non notifico la lista vuota, piuttosto mando un failure
						if(!allFailed){
							Utils.d(TAG, "EXPO poiList:" + builder.getPoiList().toString());
							callbacks.onSuccess(builder.getPoiList(), allSuccess);
						}
						
						// A partial run gets both callbacks: with 3 actions and 1 failure the
						// caller first gets onSuccess(list, false), then onFailure with that
						// single action.
						if(!allSuccess){
							callbacks.onFailure(failures);
						}
						
					} catch (InterruptedException e) {
						// When the wait is interrupted, neither callback is called.
						Utils.d(TAG, "chiamata ExpoPOI fallita male: " + e.getMessage());
						e.printStackTrace();
					}
				}//if - actions
			}//run()
		}).start();
		
	}//execute()
	
	/**
	 * Each perform method only starts one request through ExpoNetworkService and returns; the
	 * outcome arrives through the listener from createParallelCallback, typed with the point class
	 * for that action.
	 */
	private void performExpoInCitta(final ACTIONS act, final ExpoEventsBuilder builder){
		ExpoNetworkService.getInstance().getExpoInCittaWithCache(false, createParallelCallback(act, builder, EventExpoPoi.class));
	}
	
	private void performTrainStation(final ACTIONS act, final ExpoEventsBuilder builder){
		ExpoNetworkService.getInstance().getPOITrainStation(createParallelCallback(act, builder, TrainStationPoi.class));
	}
	
	private void performAirportSACBO(final ACTIONS act, final ExpoEventsBuilder builder){
		ExpoNetworkService.getInstance().getPOIAirportSACBO(createParallelCallback(act, builder, AirportSacboPoi.class));
	}
	
	private void performAirportSEA(final ACTIONS act, final ExpoEventsBuilder builder){
		ExpoNetworkService.getInstance().getPOIAirportSEA(createParallelCallback(act, builder, AirportSeaPoi.class));
	}
	
	private void performParkingATM(final ACTIONS act, final ExpoEventsBuilder builder){
		ExpoNetworkService.getInstance().getPOIParkingATM(createParallelCallback(act, builder, ParkingAtmPoi.class));
	}
	
	private void performParkingSEA(final ACTIONS act, final ExpoEventsBuilder builder){
		ExpoNetworkService.getInstance().getPOIParkingSEA(createParallelCallback(act, builder, ParkingSeaPoi.class));
	}
	
	private void performExpoCamera(final ACTIONS act, final ExpoEventsBuilder builder){
		ExpoNetworkService.getInstance().getPOIExpoCamera(createParallelCallback(act, builder, ExpoCameraPoi.class));
	}
	
	private void performFieraMilano(final ACTIONS act, final ExpoEventsBuilder builder){
		ExpoNetworkService.getInstance().getPOIFieraMilano(createParallelCallback(act, builder, FieraMilanoPoi.class));
	}
	
	private void performBikeMi(final ACTIONS act, final ExpoEventsBuilder builder){
		ExpoNetworkService.getInstance().getPOIBikeMi(createParallelCallback(act, builder, BikeMiPoi.class));
	}
	
	private void performAutostradale(final ACTIONS act, final ExpoEventsBuilder builder){
		ExpoNetworkService.getInstance().getPOIAutostradale(createParallelCallback(act, builder, AutostradalePoi.class));
	}
	
	private void performColonnine(final ACTIONS act, final ExpoEventsBuilder builder){
		ExpoNetworkService.getInstance().getPOIColonnine(createParallelCallback(act, builder, ColonninePoi.class));
	}
	
	private void performMetroAtmStation(final ACTIONS act, final ExpoEventsBuilder builder){
		ExpoNetworkService.getInstance().getPOIMetroAtmStation(createParallelCallback(act, builder, MetropolitanaAtmStationPoi.class));
	}
	
	private void performVarchi(final ACTIONS act, final ExpoEventsBuilder builder){
		ExpoNetworkService.getInstance().getPOIVarchi(createParallelCallback(act, builder, VarchiPoi.class));
	}
	
	
	/**
	 * Builds the listener used for every action: each of its three methods stores a status for act
	 * and counts the latch field down once, which is what lets the worker's await() return.
	 */
	private <T extends POI> NetworkListener<List<T>> createParallelCallback(final ACTIONS act, final ExpoEventsBuilder builder, final Class<T> c){
		return new NetworkListener<List<T>>() {
			public void onPerformed(List<T> result) {
				Utils.d(TAG, act +" success: "+ ((result == null) ? "null" : result.toString()));
				// Points are merged before the count-down, so once await() returns in execute()
				// the worker sees every list already added.
				builder.addPoiList(ListUtils.cast(result, POI.class));
				builder.setResultStatus(act, OK_CONST);
				latch.countDown();
			};
			
			public void onFailed(Throwable reason) {
				Utils.d(TAG, act +" failure: "+ reason.getMessage());
				// The exception message becomes the status; any value other than OK_CONST,
				// including a null message, marks the action as failed.
				builder.setResultStatus(act, reason.getMessage());
				latch.countDown();
			};
			
			public void onFailed(int statusCode) {
				Utils.d(TAG, act +" failure: statusCode" + statusCode);
				// The code is stored as text, e.g. 404 becomes "404", which differs from OK_CONST
				// and so marks a failure.
				builder.setResultStatus(act, "" + statusCode);
				latch.countDown();
			};
		};
	}//createParallelCallback
	
	
	/**
	 * Replaced by a fresh latch on each accepted execute(); the listeners count this field down,
	 * and a count of zero is what allows the next run.
	 */
	private CountDownLatch latch;

	/**
	 * Private so instances come only from getInstance(), which makes the busy check apply to every
	 * caller of that single instance.
	 */
	private ExpoPOIManager(){
	}
	
	private static ExpoPOIManager _instance;
	
	/**
	 * Synchronized lazy creation, so concurrent first calls still share one instance.
	 */
	public static synchronized ExpoPOIManager getInstance(){
		if(_instance == null){
			_instance = new ExpoPOIManager();
		}
		return _instance;
	}
	
	/**
	 * Holds one run's results: a per-action status map and the merged point list. The two writers
	 * are synchronized because listeners may call them from different threads; the readers are
	 * used by the worker only after the latch reaches zero.
	 */
	private static class ExpoEventsBuilder {
		
		/**
		 * Keeps one status per action; an action requested twice keeps whichever result was stored
		 * last.
		 */
		private HashMap<ACTIONS, String> action2ResultMap;
		
		private List<POI> poiList;
		
		public ExpoEventsBuilder() {
			action2ResultMap = new HashMap<ACTIONS, String>();
			poiList = new LinkedList<POI>();
		}
		
		public List<POI> getPoiList() {
			return poiList;
		}
		
		public synchronized void addPoiList(List<POI> poiList){
			this.poiList.addAll(poiList);
		}
		
		public synchronized void setResultStatus(ACTIONS act, String resStatus) {
			action2ResultMap.put(act, resStatus);
		}
		
		/**
		 * Every given action must have exactly OK_CONST stored; a missing entry fails the check,
		 * and an empty argument list returns true.
		 */
		public boolean isResultOK(ACTIONS... acts){
			for(int i = 0; i < acts.length; i++){
				if(!OK_CONST.equals(action2ResultMap.get(acts[i]))){
					return false;
				}
			}
			return true;
		}
		
		public List<ACTIONS> getFailures(ACTIONS... acts){
			List<ACTIONS> failures = new LinkedList<ACTIONS>();
			
			for(int i = 0; i < acts.length; i++){
				if(!isResultOK(acts[i]))
					failures.add(acts[i]);
			}
			
			return failures;
		}
	}
	
	/**
	 * onSuccess receives the filtered list and whether no action failed; onFailure receives the
	 * failed actions. Both run on the worker thread started by execute().
	 */
	public static interface ExpoPOIManagerCallbacks{
		public void onSuccess(List<POI> result, boolean allSuccess);
		public void onFailure(List<ACTIONS> failures);
	}
	
	
	
	
}
