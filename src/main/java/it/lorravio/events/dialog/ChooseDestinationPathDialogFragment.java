/*
 * A dialog where the user types a destination and sees geocoded suggestions; tapping one sends it
 * with the request code to the target fragment and closes the dialog. Every text change cancels
 * the pending TimerTask and schedules a new one, so a lookup starts only after typing pauses. That
 * task runs on the Timer thread, cancels any running geocoding request, and either clears the list
 * for short input or posts searchWithBounds through mHandler. Results are kept only inside
 * C.EXPO_BOUND, filtered against the query and copied into mDestinationSuggestionList, the list
 * the adapter displays.
 */
package it.lorravio.events.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import it.lorravio.events.LorraVioApplication;
import it.lorravio.events.adapter.ChooseDestinationAdapter;
import it.lorravio.events.constants.C;
import it.lorravio.events.constants.Flags;
import it.lorravio.events.utils.LorraVioMapUtils;
import it.obtazo.R;
import it.obtazo.fragment.abstracts.LorraVioDialogFragment;
import it.obtazo.utils.LorraVioRemoteUtils;
import it.open.androidlab.util.GraphicUtils;
import it.open.androidlab.util.ListUtils;
import it.open.androidlab.util.Utils;
import it.openreply.qmaplibrary.geocoding.GetGeocodingTask;
import it.openreply.qmaplibrary.net.NetworkService;
import it.openreply.qmaplibrary.net.model.Destination;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Future;

import org.apache.commons.lang3.StringUtils;

public class ChooseDestinationPathDialogFragment extends LorraVioDialogFragment {
	public static final String TAG = ChooseDestinationPathDialogFragment.class.getSimpleName();

	/**
	 * Input shorter than this, such as "Ro" with 2 characters, clears the suggestions instead of
	 * geocoding.
	 */
	private static int MIN_CHAR_FOR_SUGGESTIONS = 3;

	/**
	 * Delay in milliseconds: keys typed less than a second apart yield one lookup, 1000 ms after
	 * the last key.
	 */
	private static long SUGGESTION_DELAY_INPUT = 1000;

	// Private dialog view controls
	private View mBtnCancel, mBtnClearInput;
	private EditText mDestinationInput;
	private View mProgressBar, mErrorContainer;
	private TextView mErrorLabel;
	private ListView mDestinationSuggestionListView;

	/**
	 * Created in onCreate and handed to the adapter in onActivityCreated; it is cleared and
	 * refilled in place, never replaced, so the adapter always reads the current contents.
	 */
	private List<Destination> mDestinationSuggestionList;
	private ChooseDestinationAdapter mDestinationSuggestionAdapter;

	/**
	 * Created in onCreate and cancelled in onDestroy; its single background thread runs the
	 * delayed lookups.
	 */
	private Timer mDestinationSuggestionTimer;
	private TimerTask mDestinationSuggestionTimerTask;

	/**
	 * mTaskChooseDestinationSuggestions holds the request started by searchWithBounds, so the next
	 * lookup can cancel it.
	 */
	private Future<?> mTaskChooseDestinationSuggestions, mFutureChooseDestinationSuggestions;


	/**
	 * Interfaces
	 */
	public interface OnClickDestinationSuggestionListener {
		void onClickDestinationSuggestion(Destination destination, int requestCode);
	}

	/**
	 * Static methods
	 */
	public static ChooseDestinationPathDialogFragment newInstance(OnClickDestinationSuggestionListener listener, int requestCode) {
		ChooseDestinationPathDialogFragment dialogFrag = new ChooseDestinationPathDialogFragment();
		// The listener has to be a Fragment, since it becomes the target; onItemClick later casts
		// the target back to OnClickDestinationSuggestionListener.
		dialogFrag.setTargetFragment((Fragment) listener, requestCode);
		return dialogFrag;
	}

	/**
	 * Lifecycle overrides
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(STYLE_NO_TITLE, R.style.SubActivityTheme);

		mDestinationSuggestionTimer = new Timer();
		mDestinationSuggestionList = new LinkedList<>();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Cancelling stops the timer thread so no queued lookup fires after destruction; purge
		// then drops the cancelled tasks.
		mDestinationSuggestionTimer.cancel();
		mDestinationSuggestionTimer.purge();
		mDestinationSuggestionTimer = null;
	}

	@SuppressWarnings("ConstantConditions")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		getDialog().setCanceledOnTouchOutside(false);

		mContentView = inflater.inflate(it.packetloss.infobluexpo.R.layout.fragment_choose_destination_path, container, false);

		mBtnCancel = mContentView.findViewById(it.packetloss.infobluexpo.R.id.btn_cancel);
		mBtnClearInput = mContentView.findViewById(it.packetloss.infobluexpo.R.id.btn_clear_input);
		mDestinationInput = (EditText) mContentView.findViewById(it.packetloss.infobluexpo.R.id.edit_text_destination);
		mProgressBar = mContentView.findViewById(it.packetloss.infobluexpo.R.id.choose_destination_progress);
		mErrorContainer = mContentView.findViewById(it.packetloss.infobluexpo.R.id.choose_destination_error);
		mErrorLabel = (TextView) mContentView.findViewById(it.packetloss.infobluexpo.R.id.choose_destination_error_customise);
		mDestinationSuggestionListView = (ListView)mContentView.findViewById(it.packetloss.infobluexpo.R.id.choose_destination_suggestions_list);

		GraphicUtils.disableOverScrollMode(mDestinationSuggestionListView);

		return mContentView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Free up / clear input
		mBtnClearInput.setOnClickListener(
			new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mDestinationInput.setText("");
				}
			}
		);

		// Close this dialog
		mBtnCancel.setOnClickListener(
			new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismissAllowingStateLoss();
				}
			}
		);

		// Show the keyboard
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// The keyboard is shown 300 ms later, when the fragment may already be detached
				// and getActivity would return null.
				if(isAdded()) {
					InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
					imm.showSoftInput(mDestinationInput, InputMethodManager.SHOW_IMPLICIT);
				}
			}
		}, 300);

		// Start listening for searched destination
		mDestinationInput.addTextChangedListener(
			new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				@Override
				public void afterTextChanged(final Editable query) {
					// Dropping the earlier task means only the last edit within the delay reaches
					// checkForDestinationSuggestions.
					if (mDestinationSuggestionTimerTask != null) {
						mDestinationSuggestionTimerTask.cancel();
					}
					mDestinationSuggestionTimerTask = new TimerTask() {
						@Override
						public void run() {
							// Runs on the Timer thread; checkForDestinationSuggestions posts all
							// view work back through mHandler.
							checkForDestinationSuggestions(query);
						}
					};
					mDestinationSuggestionTimer.schedule(mDestinationSuggestionTimerTask, SUGGESTION_DELAY_INPUT);
				}
			}
		);

		// Configure this list view
		mDestinationSuggestionAdapter = new ChooseDestinationAdapter(getActivity(), mDestinationSuggestionList);
		mDestinationSuggestionListView.setAdapter(mDestinationSuggestionAdapter);
		mDestinationSuggestionListView.setOnItemClickListener(
			new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					((OnClickDestinationSuggestionListener) getTargetFragment()).onClickDestinationSuggestion(mDestinationSuggestionList.get(position), getTargetRequestCode());
					dismissAllowingStateLoss();
				}
			}
		);
	}

	/**
	 * Private methods
	 */
	private void checkForDestinationSuggestions(final Editable query) {
		// Avoid simultaneous search directions query - cancelling existing queries
		if(mFutureChooseDestinationSuggestions != null) {
			// Both earlier requests are cancelled with interruption before this query is handled,
			// whether or not it ends up searching.
			mFutureChooseDestinationSuggestions.cancel(true);
		}
		if(mTaskChooseDestinationSuggestions != null) {
			mTaskChooseDestinationSuggestions.cancel(true);
		}

		// Short input, for example "Ro", empties the list so updateDestinationSuggestionList hides
		// the list view.
		if(query == null || query.length() < MIN_CHAR_FOR_SUGGESTIONS) {
			mHandler.post(
				new Runnable() {
					@Override
					public void run() {
						// Clear old data first
						mDestinationSuggestionList.clear();
						updateDestinationSuggestionList(query.toString());
					}
				}
			);
		} else {
			if(Flags.REMOTE_LOGGING_ENABLE ) {
					LorraVioApplication.self().getRemoteLogger().info("geocoding - isPresent() : " + Geocoder.isPresent());
					LorraVioApplication.self().getRemoteLogger().info("geocoding - query: " + query);
			}

			mHandler.post(
					new Runnable() {
						@Override
						public void run() {
							// searchWithBounds changes views through showProgressBar, so it is
							// posted rather than called from the Timer thread.
							searchWithBounds(query);
						}
					}
			);
		}
	}

	/**
	 * Shows the progress bar, then starts a geocoding request for the query text within
	 * C.EXPO_BOUND and keeps its Future for cancellation.
	 */
	private void searchWithBounds(final Editable query){
		// clear suggestion list and add result from search with Bounds
		showProgressBar();

		mTaskChooseDestinationSuggestions = NetworkService.getInstance().getGeocodingByAddressAndBounds(
				LorraVioApplication.context(),
				new GetGeocodingTask.GetGeocodingListener() {
					@Override
					public void onPerformed(List<Address> addressList) {
						if(Flags.REMOTE_LOGGING_ENABLE )
							LorraVioApplication.self().getRemoteLogger().info("geocoding - searchWithBounds: " + (addressList == null ? "null" : addressList.toString()));

						// Addresses become Destinations, and filterEXPODestination then removes in
						// place any outside C.EXPO_BOUND, all before posting to mHandler.
						final List<Destination> destinationData = LorraVioMapUtils.getDestinationListFromGeolocatorAddressList(addressList);

						filterEXPODestination(destinationData);

						mHandler.post(
							new Runnable() {
								@Override
								public void run() {
									mDestinationSuggestionList.clear();
									mDestinationSuggestionList.addAll(LorraVioRemoteUtils.filterDestinations(destinationData, query.toString()));
									// An empty result is handled like a failure: the error
									// container appears with the typed text.
									hideProgressBar(mDestinationSuggestionList.isEmpty());
									updateDestinationSuggestionList(query.toString());
								}
							}
						);
					}

					@Override
					public void onFailed(Throwable reason) {
						Utils.debug(TAG, reason.getMessage());
						if(Flags.REMOTE_LOGGING_ENABLE )
							LorraVioApplication.self().getRemoteLogger().error("geocoding - searchWithBounds: " + reason.getMessage());

						mHandler.post(
							new Runnable() {
								@Override
								public void run() {
									hideProgressBar(true);
								}
							}
						);
					}

					@Override
					public void onFailed(int statusCode) {
						// A bad status code is wrapped in a RuntimeException, for example
						// "statusCode: 404", so both failure paths share the logging and
						// hideProgressBar(true).
						onFailed(new RuntimeException("statusCode: " + statusCode));
					}
				}, query.toString(), C.EXPO_BOUND);
	}

	/**
	 * Shows the list view only when the shared list has entries and passes the query to the
	 * adapter; an empty list hides it.
	 */
	private void updateDestinationSuggestionList(String query) {
		if(mDestinationSuggestionList != null && !mDestinationSuggestionList.isEmpty()) {
			mDestinationSuggestionListView.setVisibility(View.VISIBLE);
			mDestinationSuggestionAdapter.updateData(query);
		} else {
			mDestinationSuggestionListView.setVisibility(View.GONE);
		}
	}

	/**
	 * While a lookup is pending the clear button, list and error are hidden so only the spinner
	 * shows.
	 */
	private void showProgressBar() {
		mBtnClearInput.setVisibility(View.GONE);
		mProgressBar.setVisibility(View.VISIBLE);
		mDestinationSuggestionListView.setVisibility(View.GONE);
		mErrorContainer.setVisibility(View.GONE);
	}

	/**
	 * The list view is not shown here; updateDestinationSuggestionList does that. With isFailed
	 * false the error stays hidden, as showProgressBar left it.
	 */
	private void hideProgressBar(boolean isFailed) {
		mBtnClearInput.setVisibility(View.VISIBLE);
		mProgressBar.setVisibility(View.GONE);

		if (isFailed) {
			mErrorContainer.setVisibility(View.VISIBLE);
			// The label shows the current input text, or "" when the field is empty.
			mErrorLabel.setText(StringUtils.isEmpty(mDestinationInput.getText()) ? "" : mDestinationInput.getText().toString());
		}
	}

	private void filterEXPODestination(List<Destination> destinationList){
		if(!ListUtils.isEmpty(destinationList)){
			Iterator<Destination> iterator = destinationList.iterator();
			while(iterator.hasNext()){
				Destination destination = iterator.next();
				if (!C.EXPO_BOUND.contains(LorraVioMapUtils.getLatLngFromDestination(destination))){
					// Removing through the iterator avoids ConcurrentModificationException; the
					// list passed in must allow removal.
					iterator.remove();
				}
			}
		}
	}
}
