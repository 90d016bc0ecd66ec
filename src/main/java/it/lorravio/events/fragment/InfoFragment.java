/*
 * Shows a static info screen with a button that opens the terms and conditions section through
 * mBridge. It also sets the action bar title while attached and marks the info entry in the main
 * menu on each resume.
 */
package it.lorravio.events.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import it.lorravio.events.activity.TermsAndConditionsActivity;
import it.lorravio.events.helper.MainMenuHelper;
import it.lorravio.events.ui.helper.ActionBarHelper;
import it.obtazo.fragment.base.LorraVioSimpleFragment;
import it.packetloss.infobluexpo.R;

public class InfoFragment extends LorraVioSimpleFragment {

    public static final String TAG = InfoFragment.class.getSimpleName();

    private View mTnCButton;

    public static InfoFragment newInstance() {
        return new InfoFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContentView = inflater.inflate(R.layout.fragment_info, container, false);

        // The title string comes from the it.obtazo resource class, not from the app's own R.
        ActionBarHelper.setCustomActionBarTitle(getActivity(), it.obtazo.R.string.main_menu_item_label_info);

        // Looked up here in onCreateView, unlike the other fragments, which look up views in
        // onViewCreated. The listener is attached later in onActivityCreated.
        mTnCButton = mContentView.findViewById(R.id.info_button_tnc);

        return mContentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (savedInstanceState == null) {
            MainMenuHelper.closeMenuIfRequired(getActivity(), mHandler);
        }

        mTnCButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Navigation uses the section TAG of TermsAndConditionsActivity, passed through
                // the same bridge the other fragments use for switching sections.
                mBridge.switchToSection(TermsAndConditionsActivity.TAG);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        MainMenuHelper.changeMainMenuPosition(MainMenuFragment.SECTION_INFO);
    }

    @Override
    public void onDetach() {
        ActionBarHelper.disableCustomActionBarTitle(getActivity());
        super.onDetach();
    }
}
