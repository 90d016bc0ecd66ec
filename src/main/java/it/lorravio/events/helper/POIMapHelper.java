/*
 * Drives the information card shown over a map for the selected POI marker. selectPOI first resets
 * the card through hideItemView and syncs the map fragment's marker selection. It then fills the
 * icon and speed row (decorateItemView), the texts (setItemLabel) and the button and click
 * behaviour (addEventsToItemView), and finally makes the container visible. The plus button's
 * selected flag records whether the card is expanded: SimpleOnClickBtnMoreListener flips that flag
 * and plays a rotation, firing open and close hooks at the start and end of the animation.
 * Expansion height comes from the container's position relative to the anchor view, and
 * hideItemView collapses the card back to CARD_HEIGHT.
 */
package it.lorravio.events.helper;

import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.androidmapsextensions.Marker;

import it.lorravio.events.LorraVioApplication;
import it.lorravio.events.dialog.EventsDetailDialogFragment;
import it.lorravio.events.fragment.EventsFragment;
import it.lorravio.events.service.LorraVioService;
import it.lorravio.events.utils.LorraVioMapUtils;
import it.lorravio.events.utils.LorraVioUtils;
import it.obtazo.R;
import it.obtazo.fragment.base.LorraVioMapFragment;
import it.obtazo.internal.model.IconResource;
import it.obtazo.utils.POIIconUtils;
import it.open.androidlab.activity.base.Bridge;
import it.open.androidlab.ui.util.CustomTypefaceSpan;
import it.open.androidlab.ui.util.Typefaces;
import it.open.androidlab.util.ListUtils;
import it.open.androidlab.util.ViewUtils;
import it.openreply.qmaplibrary.net.model.AlertBean;
import it.openreply.qmaplibrary.net.model.Express;
import it.openreply.qmaplibrary.net.model.PuntoBlu;
import it.openreply.qmaplibrary.net.model.Servizi;
import it.openreply.qmaplibrary.net.model.Sezioni;
import it.openreply.qmaplibrary.net.model.abstracts.POI;

import org.apache.commons.lang3.StringUtils;

public class POIMapHelper {

	public static final String TAG = POIMapHelper.class.getSimpleName();

	/**
	 * ***
	 * STRUTTURA DELLA CARD 	*
	 * -------------------- 	*
	 * TITOLO 					*
	 * SOTTO TITOLO 			*
	 * MESSAGGIO 				*
	 * 							*
	 * ***
	 */

	public interface OnClickBtnMoreListener {
		/**
		 * Receives the card container, the toggle button and the POI the card currently shows.
		 */
		void onClickBtnMore(View container, View btn, POI poi);
	}

	/**
	 * Toggle logic where a selected button means the card is open. Each click flips the flag
	 * synchronously, then the animation's start calls onOpen or onClose and its end calls onOpened
	 * or onClosed; subclasses override only these hooks because onClickBtnMore is final.
	 */
	public static abstract class SimpleOnClickBtnMoreListener implements OnClickBtnMoreListener {

		@Override
		public final void onClickBtnMore(final View container, final View btn, final POI poi) {
			if (btn.isSelected()) {
				btn.setSelected(false);
				// play rotating animation
				Animation anim = AnimationUtils.loadAnimation(container.getContext(), R.anim.anim_from_45_to_0_rotation);
				// Fill-after keeps the button at its end angle, so the icon stays rotated while
				// the card is open.
				anim.setFillAfter(true);
				anim.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {
						// The button is disabled for the length of the animation, so a second tap
						// cannot start an opposite toggle halfway through; it is re-enabled in
						// onAnimationEnd.
						btn.setEnabled(false);
						onClose(container, btn, poi);
					}

					@Override
					public void onAnimationEnd(Animation animation) {
						btn.setEnabled(true);
						onClosed(container, btn, poi);
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
					}
				});
				btn.startAnimation(anim);
			} else {
				btn.setSelected(true);
				// play rotating animation
				Animation anim = AnimationUtils.loadAnimation(container.getContext(), R.anim.anim_from_0_to_45_rotation);
				anim.setFillAfter(true);
				anim.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {
						btn.setEnabled(false);
						onOpen(container, btn, poi);
					}

					@Override
					public void onAnimationEnd(Animation animation) {
						btn.setEnabled(true);
						onOpened(container, btn, poi);
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
					}
				});
				btn.startAnimation(anim);
			}
		}

		/**
		 * The four hooks default to doing nothing, so a subclass overrides only the phases it
		 * needs.
		 */
		public void onOpen(View container, View btn, POI poi) {
		}

		public void onOpened(View container, View btn, POI poi) {
		}

		public void onClose(View container, View btn, POI poi) {
		}

		public void onClosed(View container, View btn, POI poi) {
		}
	}

	/**
	 * Both static values are read from resources when the class loads, so the application context
	 * must already be available by the first use of this class.
	 */
	private static final int CARD_ANIM_DURATION = LorraVioApplication.context().getResources().getInteger(R.integer.poi_card_anim_duration);
	private static final int CARD_MARGIN_TOP = LorraVioApplication.context().getResources().getDimensionPixelSize(R.dimen.poi_info_view_margin_top);

	/**
	 * Collapsed card height, used as the fixed height for non-expandable POIs, as the start of the
	 * expand animation and as the reset value in hideItemView.
	 */
	private int CARD_HEIGHT = LorraVioApplication.context().getResources().getDimensionPixelSize(R.dimen.poi_info_view_height);

	private Handler mHandler = new Handler();
	private LorraVioMapFragment mMapFragment;

	private View mContainerMessageView;
	private View mContainerView;
	private View mAnchorView;
	private View mMessageContainerView_1;
	private View mMessageContainerView_2;
	private View mContentContainerView;
	private View mLoadingView;
	private View mLoadingFailedView;
	private View mSpeedContainerView;
	private View mMessageSeparatorView_2;

	private ScrollView mScrollMessageView;

	private ImageView mBtnPlusView;
	private ImageView mMessageIconView_1;
	private ImageView mMessageIconView_2;
	private ImageView mIconView;

	private TextView mTitleView;
	private TextView mSubTitleView;
	private TextView mMessageTextView_1;
	private TextView mMessageTextView_2;
	private TextView mSpeedView;

	/**
	 * POI the card was last filled for; it is null after deselectPOI.
	 */
	private POI mCurrentPOI;


	/**
	 * The container layout must contain every id looked up below, because the views are resolved
	 * once here and reused for every POI. The anchor's bottom edge sets the upper limit of the
	 * expanded card.
	 */
	public POIMapHelper(LorraVioMapFragment mapFrag, View container, View anchor) {
		mMapFragment = mapFrag;
		mAnchorView = anchor;

		mContainerView = container;
		mBtnPlusView = (ImageView) mContainerView.findViewById(it.packetloss.infobluexpo.R.id.btn_box_toogle);
		mContentContainerView = mContainerView.findViewById(it.packetloss.infobluexpo.R.id.poi_box_header_container);

		mTitleView = (TextView) mContainerView.findViewById(it.packetloss.infobluexpo.R.id.tv_poi_title);
		mSubTitleView = (TextView) mContainerView.findViewById(it.packetloss.infobluexpo.R.id.tv_poi_sub_title);

		mMessageContainerView_1 = mContainerView.findViewById(it.packetloss.infobluexpo.R.id.container_poi_message_1);
		mMessageIconView_1 = (ImageView) mContainerView.findViewById(it.packetloss.infobluexpo.R.id.icon_poi_message_1);
		mMessageTextView_1 = (TextView)  mContainerView.findViewById(it.packetloss.infobluexpo.R.id.tv_poi_message_1);

		mMessageSeparatorView_2 = mContainerView.findViewById(it.packetloss.infobluexpo.R.id.poi_messages_separator_2);
		mMessageContainerView_2 = mContainerView.findViewById(it.packetloss.infobluexpo.R.id.container_poi_message_2);
		mMessageIconView_2 = (ImageView) mContainerView.findViewById(it.packetloss.infobluexpo.R.id.icon_poi_message_2);
		mMessageTextView_2 = (TextView)  mContainerView.findViewById(it.packetloss.infobluexpo.R.id.tv_poi_message_2);

		mLoadingView = mContainerView.findViewById(it.packetloss.infobluexpo.R.id.poi_detail_loading);
		mLoadingFailedView = mContainerView.findViewById(it.packetloss.infobluexpo.R.id.poi_detail_loading_failed);

		mSpeedView = (TextView) mContainerView.findViewById(it.packetloss.infobluexpo.R.id.alert_speed);
		mScrollMessageView = (ScrollView) mContainerView.findViewById(it.packetloss.infobluexpo.R.id.poi_message_scroll);

		mContainerMessageView = mContainerView.findViewById(it.packetloss.infobluexpo.R.id.poi_message_container);
		mIconView = (ImageView) mContainerView.findViewById(it.packetloss.infobluexpo.R.id.icon_poi);

		mSpeedContainerView = mContainerView.findViewById(it.packetloss.infobluexpo.R.id.alert_speed_container);

	}

	/**
	 * Passing null takes the branch of selectPOI that clears the marker selection and leaves the
	 * card hidden.
	 */
	public void deselectPOI() {
		selectPOI(null, false);
	}

	/**
	 * The order matters: hideItemView resets the height, toggle state and centering left by the
	 * previous POI before the decorate, label and events steps refill the card.
	 */
	public void selectPOI(POI poi, boolean centerAndZoom) {
		mCurrentPOI = poi;
		// hide POI box view
		hideItemView();
		// check if there's a POI
		if (mCurrentPOI == null) {
			mMapFragment.deselectCurrentMarker();

		} else {
			mMapFragment.selectMarkerByPOI(poi);
			if (centerAndZoom) {
				// moving to marker
				mMapFragment.moveToMarkerByPOI(poi);
			}
			// show POI box view
			decorateItemView(mCurrentPOI);
			setItemLabel(mCurrentPOI);
			addEventsToItemView(mCurrentPOI);
			mContainerView.setVisibility(View.VISIBLE);

			// addEventsToItemView may already have opened the card and set the button selected.
			// Clearing the flag before performClick makes the click listener take the opening
			// branch again instead of the closing one.
			if (mBtnPlusView.isSelected()) {
				mBtnPlusView.setSelected(false);
				mBtnPlusView.performClick();
			}
		}
	}

	/**
	 * Only hides the card and leaves the marker selection and mCurrentPOI as they are; the result
	 * is false in every case.
	 */
	public boolean onMapClick() {
		// hide POI box view
		hideItemView();
		return false;
	}

	/**
	 * Only the new POI is used; the old marker and POI are ignored, and a null newPOI behaves like
	 * deselectPOI. The method always returns false, leaving the click unconsumed.
	 */
	public boolean onMarkerClick(Marker newMarker, POI newPOI, Marker oldMarker, POI oldPOI) {
		selectPOI(newPOI, false);
		return false;
	}

	/*****************************
	 * CONTENUTI
	 *****************************/

	private void setItemLabel(POI poi) {

		// Fills the title, sub title and first message. It then hides every optional element and
		// re-enables only those that apply to the POI's type, because the same views are reused
		// across selections.
		String title = poi.getTitle();
		String subTitle = poi.getSubTitle();
		String message = poi.getDescription();

		mTitleView.setText(StringUtils.defaultString(title));

		// expo POIs show the distance as sub title
		if (LorraVioMapUtils.isExpoPOI(poi)) {
			// Expo POIs always show the distance from the service's last position, whatever sub
			// title they carry.
			String distanceText = "Distanza: " + LorraVioUtils.formatDistance(LorraVioMapUtils.distancePOI2point(poi,  LorraVioService.getLastPosition()));

			// The prefix length splits the text into two spans: the prefix in italic and the value
			// in bold italic. With "Distanza: " (10 characters), the spans cover 0 to 10 and 10 to
			// the end.
			int prefixLength = "Distanza: ".length();
			Spannable spannable = new SpannableString(distanceText);

			spannable.setSpan(new CustomTypefaceSpan("", Typefaces.get(mContainerView.getContext(), "font/helvetica-neue-italic.ttf")), 0, prefixLength , Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			spannable.setSpan(new CustomTypefaceSpan("", Typefaces.get(mContainerView.getContext(), "font/HelveticaNeueLTStd-BdIt.ttf")), prefixLength , distanceText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

			mSubTitleView.setText(spannable);
			mSubTitleView.setVisibility(View.VISIBLE);

		} else if (subTitle != null && !subTitle.isEmpty()) {
			mSubTitleView.setText(subTitle);
			mSubTitleView.setVisibility(View.VISIBLE);
		}
		else {
			mSubTitleView.setText("");
			mSubTitleView.setVisibility(View.GONE);
		}

		// Setting specific message
		if (message == null || message.isEmpty() || message.equals(title)) {
			// The first message is hidden when the description is missing, empty or identical to
			// the title, so the title is not printed twice.
			mMessageTextView_1.setText("");
			mMessageContainerView_1.setVisibility(View.GONE);
		}
		else {
			mMessageTextView_1.setText(message);
			mMessageContainerView_1.setVisibility(View.VISIBLE);
		}

		// These elements start hidden for every POI; only the blu-point branch below turns them
		// back on.
		mLoadingView.setVisibility(View.GONE);
		mLoadingFailedView.setVisibility(View.GONE);
		mMessageIconView_1.setVisibility(View.GONE);
		mMessageIconView_2.setVisibility(View.GONE);
		mMessageContainerView_2.setVisibility(View.GONE);
		mMessageSeparatorView_2.setVisibility(View.GONE);

		// Events and alerts keep their description. Tutor and speed-camera POIs replace the
		// message text with the capitalised title, but the first container's visibility stays as
		// decided above.
		if ("event".equals(poi.getType()) || "alert".equals(poi.getType())) {
			// non fare niente
		} else if (LorraVioMapUtils.isTutor(poi)) {
			mMessageTextView_1.setText(it.open.androidlab.util.StringUtils.capitalizeFirstChar(title));
		} else if (LorraVioMapUtils.isAutovelox(poi)) {
			mMessageTextView_1.setText(it.open.androidlab.util.StringUtils.capitalizeFirstChar(title));
		} else if ("intersection".equals(poi.getType())) {

		} else if ("entry_exit".equals(poi.getType())) {

		} else if ("tollbooth".equals(poi.getType())) {

		} else if (LorraVioMapUtils.isBluPoint(poi)) {

			// Blu points show service details only after they have been retrieved; until then only
			// the loading view is shown.
			PuntoBlu bluPoint = PuntoBlu.class.cast(poi);

			if (bluPoint.isDetailRetrieved()) {

				// Sections count as standard service. When standard and express are both present,
				// each block gets its own icon and a separator appears between them, so the two
				// groups can be told apart.
				boolean standardService = !bluPoint.getServizi().isEmpty() || !bluPoint.getSezioni().isEmpty();
				boolean expressService = !bluPoint.getExpress().isEmpty();
				boolean mixServices = standardService && expressService;

				if (standardService) {

					if (mixServices) {
						mMessageIconView_1.setVisibility(View.VISIBLE);
						mMessageIconView_1.setImageResource(POIIconUtils.getPOIIconResource("Standard", null).circleResId);
					}

					Spannable spannable = createBluPointServiceSpannable(bluPoint);

					// A newline separates services from sections only when the services text is
					// non-empty. For example, with no services and one section "A", the text is
					// just "A".
					mMessageTextView_1.setText(TextUtils.concat(
							spannable,
							spannable.length() == 0 ? "" : "\n",
							createBluPointSectionsSpannable(bluPoint))
					);

					mMessageContainerView_1.setVisibility(View.VISIBLE);
				}

				if (expressService) {

					if (mixServices) {
						mMessageIconView_2.setVisibility(View.VISIBLE);
						mMessageIconView_2.setImageResource(POIIconUtils.getPOIIconResource("Express", null).circleResId);

						mMessageSeparatorView_2.setVisibility(View.VISIBLE);
					}

					mMessageTextView_2.setText(createBluPointExpressSpannable(bluPoint));
					mMessageContainerView_2.setVisibility(View.VISIBLE);
				}
			} else {
				mLoadingView.setVisibility(View.VISIBLE);
			}
		}
	}

	/*****************************
	 * STILE CARD
	 *****************************/

	private void decorateItemView(POI poi) {
		// The scroll view is reused, so it is reset to the top for each newly shown POI.
		mScrollMessageView.fullScroll(ScrollView.FOCUS_UP);

		// Local POIs show neither an icon nor a speed. Alerts are the only type that shows the
		// speed row, filled from AlertBean's speed.
		if ("local".equals(poi.getType())) {
			mIconView.setVisibility(View.GONE);
			mSpeedContainerView.setVisibility(View.GONE);
		} else {

			if ("alert".equals(poi.getType())) {
				mSpeedContainerView.setVisibility(View.VISIBLE);
				mSpeedView.setText(""+AlertBean.class.cast(poi).getSpeed());
			} else {
				mSpeedContainerView.setVisibility(View.GONE);
			}

			IconResource resource = POIIconUtils.getPOIIconResource(poi);

			// A POI type with no icon resource hides the icon instead of showing a stale one.
			if (resource == null) {
				mIconView.setVisibility(View.GONE);
			} else {
				mIconView.setImageResource(resource.circleResId);
				mIconView.setVisibility(View.VISIBLE);
			}
		}
	}

	private void addEventsToItemView(final POI poi) {

		// Listeners from the previously shown POI are removed first, so no old click target can
		// fire on the new card.
		mBtnPlusView.setOnClickListener(null);
		mContainerView.setOnClickListener(null);
        mBtnPlusView.setVisibility(View.VISIBLE);

		mBtnPlusView.setImageResource(it.packetloss.infobluexpo.R.drawable.icon_dettaglio_evento_3_inviaggio);

		// These types use a fixed-height card that never expands. Expo POIs other than mm_stations
		// and areac_points get a detail arrow, with both the card and the button opening the
		// detail; the rest hide the button, and INVISIBLE keeps its layout space.
		if (LorraVioMapUtils.isTutor(poi) || LorraVioMapUtils.isAutovelox(poi)
				|| "intersection".equals(poi.getType()) || "entry_exit".equals(poi.getType())
				|| "intersection".equals(poi.getType()) || "entry_exit".equals(poi.getType())
				|| "tollbooth".equals(poi.getType()) || "custom_position".equals(poi.getType())
				|| LorraVioMapUtils.isExpoPOI(poi)){
            mContainerView.getLayoutParams().height = CARD_HEIGHT;

			if(LorraVioMapUtils.isExpoPOI(poi)
					&& !"mm_stations".equals(poi.getType())
					&& !"areac_points".equals(poi.getType())) {
				// set listener
				View.OnClickListener listener = new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						onExpoClick(poi);
					}
				};
				mBtnPlusView.setOnClickListener(listener);
				mContainerView.setOnClickListener(listener);
				mBtnPlusView.setImageResource(it.packetloss.infobluexpo.R.drawable.bt_vai_a_dettaglio_popup_hp);
			} else {
				mBtnPlusView.setVisibility(View.INVISIBLE);
			}

		} else {

			// All other POIs get an expandable card driven by the toggle listener.
			OnClickBtnMoreListener btnMoreListener = new SimpleOnClickBtnMoreListener() {

				private int start;
				private int end;

				@Override
				public void onOpen(View container, View btn, POI poi) {
					super.onOpen(container, btn, poi);
					// mostra il contenuto di type message

					mContainerMessageView.setVisibility(View.VISIBLE);

					// Space available between the anchor's bottom and the card's bottom, minus the
					// top margin. For example, a top of 900, a height of 300, an anchor bottom of
					// 200 and a margin of 20 give 980.
					int idealHeight = container.getTop() - mAnchorView.getBottom() + container.getHeight() - CARD_MARGIN_TOP;

					// The message area is measured with AT_MOST limits: its current width, and the
					// available height less the collapsed header.
					mContainerMessageView.measure(
							View.MeasureSpec.makeMeasureSpec(mContainerMessageView.getWidth(), View.MeasureSpec.AT_MOST),
							View.MeasureSpec.makeMeasureSpec(idealHeight - CARD_HEIGHT, View.MeasureSpec.AT_MOST)
					);

					ViewGroup.MarginLayoutParams mcParameters = ( ViewGroup.MarginLayoutParams ) mContainerMessageView.getLayoutParams();

					int messageViewHeight = CARD_HEIGHT + mContainerMessageView.getMeasuredHeight() + mcParameters.topMargin;

					// The AT_MOST measure caps the content at the ideal height, the top margin coming on
					// top, so reaching it means the content fills all the space. The card then opens to
					// two thirds, so the cut-off text shows there is more to scroll. For example, 830 / 3 * 2 = 552
					// with integer division.
					if (idealHeight <= messageViewHeight) {
						// simulo di scrollare la view
						idealHeight = (idealHeight / 3) * 2;
					} else {
						// When the content fits, the card grows just to the content height. For
						// example, CARD_HEIGHT 200 plus a measured 300 plus a margin of 10 gives
						// 510, which is below 980, so 510 is used.
						idealHeight = Math.min(idealHeight, messageViewHeight);
					}

					start = CARD_HEIGHT;
					end = idealHeight;

					// Centering is turned off so the header stays at the top while the card grows;
					// hideItemView turns it back on.
					setContentCenteredEnabled(false);
					// anima la view
					ViewUtils.expand(container, CARD_HEIGHT, idealHeight, CARD_ANIM_DURATION);
				}

				@Override
				public void onClose(View container, View btn, POI poi) {
					super.onClose(container, btn, poi);
					// Closing removes the whole card rather than collapsing it to the header, and
					// clears the marker selection; mCurrentPOI is left set.
					hideItemView();
					mMapFragment.deselectCurrentMarker();
				}

				@Override
				public void onClosed(View container, View btn, POI poi) {
					super.onClosed(container, btn, poi);
				}
			};

			// Blu points start collapsed and open only through the button; every other expandable
			// POI opens as soon as it is selected.
			if(!LorraVioMapUtils.isBluPoint(poi)){
				// apri subito la card
				btnMoreListener.onClickBtnMore(mContainerView, mBtnPlusView, poi);
			}

			mBtnPlusView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (btnMoreListener != null) {
						btnMoreListener.onClickBtnMore(mContainerView, mBtnPlusView, poi);
					}
				}
			});

		}
	}

	/**
	 * The fierami type switches the activity to the events section, which requires the hosting
	 * activity to implement Bridge. Every other expo POI opens the events detail dialog.
	 */
	private void onExpoClick(POI poi) {
		if("fierami".equals(poi.getType())) {

			((Bridge) mMapFragment.getActivity()).switchToSection(EventsFragment.TAG, EventsFragment.SECTION.FIERA_MILANO);

		} else {
			//fai partire la dialog
			EventsDetailDialogFragment.newInstance(poi, true, null).show(mMapFragment.getActivity().getSupportFragmentManager(), EventsDetailDialogFragment.TAG);
		}
	}

	/**
	 * Returns the card to its collapsed, hidden state. It is called at the start of every
	 * selection as well as on map clicks and closes.
	 */
	public void hideItemView() {
		mContainerView.clearAnimation();
		mContainerView.setVisibility(View.GONE);
		// Undoes any height that ViewUtils.expand set while the card was open.
		mContainerView.getLayoutParams().height = CARD_HEIGHT;

		// Stops any rotation still running, so the button does not finish an old animation after
		// the reset.
		mBtnPlusView.clearAnimation();
		if (mBtnPlusView.isSelected()) {
			mBtnPlusView.setSelected(false);
		}

		setContentCenteredEnabled(true);

		mContainerMessageView.setVisibility(View.GONE);
	}

	/**
	 * A value of 0 removes the CENTER_IN_PARENT rule, and TRUE adds it; the params are set back so
	 * the layout change takes effect.
	 */
	private void setContentCenteredEnabled(boolean enable) {
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mContentContainerView.getLayoutParams();
		params.addRule(RelativeLayout.CENTER_IN_PARENT, enable ? RelativeLayout.TRUE : 0);
		mContentContainerView.setLayoutParams(params);
	}

	/**
	 * Lists each service name in bold, followed by its options on separate lines. For example,
	 * services A with x and y, then B with z, give "A\nx\ny\nB\nz" with A and B bold.
	 */
	private static SpannableStringBuilder createBluPointServiceSpannable(PuntoBlu bluPoint) {
		SpannableStringBuilder builder = new SpannableStringBuilder();

		if (!ListUtils.isEmpty(bluPoint.getServizi())) {

			int index = 0;

			for (Servizi servizio : bluPoint.getServizi()) {

				int start = builder.length();
				builder.append((index == 0 ? "" : "\n") + servizio.getName());
				builder.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

				for (String opzione : servizio.getOptions()) {
					builder.append("\n" + opzione);
				}
				index++;
			}
		}

		return builder;
	}

	/**
	 * Same layout as the service list, using each section's name and values; an empty or missing
	 * list yields an empty builder.
	 */
	private static SpannableStringBuilder createBluPointSectionsSpannable(PuntoBlu bluPoint) {
		SpannableStringBuilder builder = new SpannableStringBuilder();

		if (!ListUtils.isEmpty(bluPoint.getSezioni())) {

			int index = 0;

			for (Sezioni sezione : bluPoint.getSezioni()) {

				int start = builder.length();
				builder.append((index == 0 ? "" : "\n") + sezione.getName());
				builder.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

				for (String opzione : sezione.getValues()) {
					builder.append("\n" + opzione);
				}
				index++;
			}
		}

		return builder;
	}

	/**
	 * Same layout again for express entries, whose text goes into the second message block.
	 */
	private static SpannableStringBuilder createBluPointExpressSpannable(PuntoBlu bluPoint) {
		SpannableStringBuilder builder = new SpannableStringBuilder();

		if (!ListUtils.isEmpty(bluPoint.getExpress())) {

			int index = 0;

			for (Express express : bluPoint.getExpress()) {

				int start = builder.length();
				builder.append((index == 0 ? "" : "\n") + express.getName());
				builder.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

				for (String opzione : express.getValues()) {
					builder.append("\n" + opzione);
				}
				index++;
			}
		}

		return builder;
	}
}
