/*
 * Fetches several metro lines in parallel and reports them together. execute starts one
 * getLineMetroAtm request per requested ACTIONS value, each answered by its own listener, which
 * records the lines and a status in a shared ExpoMetroBuilder and counts the latch down. A
 * background thread waits on the latch, then splits the actions into successes and failures and
 * calls onSuccess, onFailure or both. The latch field also serves as a busy flag, so a new batch
 * starts only after every request of the previous one has answered.
 */
package it.lorravio.events.net.manager;

import android.content.Context;

import it.lorravio.events.model.MetroLine;
import it.lorravio.events.net.ExpoNetworkService;
import it.openreply.qmaplibrary.net.NetworkListener;
import it.openreply.qmaplibrary.utils.Utils;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

public class ExpoMetroManager {
    private static final String TAG = ExpoMetroManager.class.getSimpleName();

    private static ExpoMetroManager _instance;

    // ========================= STATIC ===================================

    public synchronized static ExpoMetroManager getInstance() {
        if (_instance == null) {
            _instance = new ExpoMetroManager();
        }

        return _instance;
    }

    private ExpoMetroManager() {
    }

    // ========================= STATIC END ===============================

    private CountDownLatch latch;
    /**
     * Status of a successful action; a failed action stores an error message or a status code as
     * text instead.
     */
    private static final String OK_CONST = "OK";


    public enum ACTIONS {
        /**
         * Each id is sent as the line identifier of one request, and ALL groups the four values
         * for executeAll.
         */
        METRO_1("1"), METRO_2("2"), METRO_3("3"), METRO_5("5");

        public static final ACTIONS[] ALL = {METRO_1,METRO_2,METRO_3,METRO_5};
        public final String id;

        private ACTIONS(String id) {
            this.id = id;
        }
    }


    public interface ExpoMetroManagerCallbacks {
        /**
         * The keys are only the actions that succeeded; onFailure gets the remaining actions in
         * request order.
         */
        void onSuccess(Map<ACTIONS,List<MetroLine>> output);
        void onFailure(List<ACTIONS> actionsKO);
    }


    private static class ExpoMetroBuilder {
        private HashMap<ACTIONS, String> action2ResultMap;
        private Map<ACTIONS,List<MetroLine>> action2MetroLineMap;

        public ExpoMetroBuilder() {
            action2ResultMap = new HashMap<>();
            action2MetroLineMap = new HashMap<>();
        }

        public Map<ACTIONS,List<MetroLine>> getMetroLines() {
            return action2MetroLineMap;
        }

        public void addMetroLines(ACTIONS action, List<MetroLine> list) {
            action2MetroLineMap.put(action, list);

        }

        public void setResultStatus(ACTIONS act, String resStatus) {
            action2ResultMap.put(act, resStatus);
        }


        /**
         * True only if every given action has exactly "OK"; an action with no entry yet, or with
         * any other text, makes it false.
         */
        public boolean isResultOK(final ACTIONS... actions) {
            for (int i = 0; i < actions.length; i++) {
                if (!OK_CONST.equals(action2ResultMap.get(actions[i]))) {
                    return false;
                }
            }

            return true;
        }

        public List<ACTIONS> getFailures(final ACTIONS... actions) {
            List<ACTIONS> ret = new LinkedList<>();

            for (int i=0; i < actions.length; i++) {
                if (!isResultOK(actions[i])) {
                    ret.add(actions[i]);
                }
            }

            return ret;
        }

    }


    public void executeAll(final Context ctx, final ExpoMetroManagerCallbacks expoMetroManagerCallbacks) {
        execute(ctx, expoMetroManagerCallbacks, ACTIONS.ALL);
    }


    public synchronized void execute(final Context ctx, final ExpoMetroManagerCallbacks expoMetroManagerCallbacks, final ACTIONS... actions) {
        // A latch with a remaining count means a batch is still waiting for answers; this call
        // then only logs and returns, and its callbacks never run.
        if (latch != null && latch.getCount() != 0) {
            Utils.d(TAG, "ExpoPOIManager#execute() gia' in esecuzione");
            return;
        }
        // Created here, before the worker starts, so that a second call already finds this batch busy.
        final CountDownLatch batchLatch = latch = new CountDownLatch(actions != null ? actions.length : 0);

        // esecuzione
        new Thread(new Runnable() {
            @Override
            public void run() {
                // With null or empty actions the latch was created with count zero and the thread
                // ends here, so neither callback fires.
                if (actions != null && actions.length > 0) {

                    ExpoMetroBuilder output = new ExpoMetroBuilder();

                    // One count per action (batchLatch). Each listener method below counts down
                    // exactly once, so await returns only after all requests have answered.
                    for (int i = 0; i < actions.length; i++) {
                        final ACTIONS act = actions[i];

                        performExpoMetro(act, output);
                    }

                    try {
                        // Blocks this worker thread, not the caller of execute; both callbacks
                        // then run on this thread.
                        batchLatch.await();

                        List<ACTIONS> failures = output.getFailures(actions);

                        boolean hasFailedAll = failures.size() == actions.length;

                        Utils.d(TAG, "EXPO METRO failures:" + failures);

                        if (!hasFailedAll) {
                            Utils.d(TAG, "EXPO METRO list:" + output.getMetroLines().toString());
                            expoMetroManagerCallbacks.onSuccess(output.getMetroLines());
                        }

                        if (failures.size() > 0) {
                            expoMetroManagerCallbacks.onFailure(failures);
                        }

                    } catch (InterruptedException e) {
                        // An interrupt while waiting ends the thread here without calling either
                        // callback.
                        e.printStackTrace();
                    }
                }
            }


        }
        ).start();
    }


    private void performExpoMetro(final ACTIONS act, final ExpoMetroBuilder output) {
        NetworkListener<List<MetroLine>> listener = createParallelCallback(act, output);
        ExpoNetworkService.getInstance().getLineMetroAtm(act.id, listener);
    }


    /**
     * Each listener captures its own act, so results land under the right key whatever order the
     * answers arrive in.
     */
    private NetworkListener<List<MetroLine>> createParallelCallback(final ACTIONS act, final ExpoMetroBuilder output) {
        return new NetworkListener<List<MetroLine>>() {
            @Override
            public void onPerformed(List<MetroLine> lines) {
                Utils.d(TAG, act + " success: " + lines.toString());
                output.addMetroLines(act, lines);
                output.setResultStatus(act, OK_CONST);
                latch.countDown();
            }

            @Override
            public void onFailed(Throwable error) {
                Utils.d(TAG, act + " failure: " + error.getMessage());
                output.setResultStatus(act, error.getMessage());
                latch.countDown();
            }

            @Override
            public void onFailed(int statusCode) {
                Utils.d(TAG, act + " failure: statusCode" + statusCode);
                output.setResultStatus(act, "" + statusCode);
                latch.countDown();
            }


        };
    }


}
