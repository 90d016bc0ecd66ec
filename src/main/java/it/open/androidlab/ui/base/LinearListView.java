package it.open.androidlab.ui.base;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

import it.open.androidlab.R;

/**
 * Vertical LinearLayout holding one child per item of its ListAdapter, for lists that must not
 * scroll on their own. The children are built again whenever the adapter notifies a change.
 * Attributes: android:entries (shown through a plain ArrayAdapter), dividerThickness (space
 * between two children), isWeightEnabled (children share the height equally).
 */
public class LinearListView extends LinearLayout {

    private ListAdapter mAdapter;
    private int         mDividerThickness;
    private boolean     mIsWeightEnabled;

    private final DataSetObserver mDataObserver = new DataSetObserver() {

        @Override
        public void onChanged() {
            setupChildren();
        }


        @Override
        public void onInvalidated() {
            setupChildren();
        }
    };


    public LinearListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LinearListView);
        mDividerThickness = a.getDimensionPixelSize(R.styleable.LinearListView_dividerThickness, 0);
        mIsWeightEnabled = a.getBoolean(R.styleable.LinearListView_isWeightEnabled, false);
        CharSequence[] entries = a.getTextArray(R.styleable.LinearListView_android_entries);
        a.recycle();

        if (entries != null) {
            setAdapter(new ArrayAdapter<CharSequence>(context, android.R.layout.simple_list_item_1, entries));
        }
    }


    public void setAdapter(ListAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mDataObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mDataObserver);
        }
        setupChildren();
    }


    private void setupChildren() {
        removeAllViews();
        if (mAdapter == null) {
            return;
        }
        for (int i = 0; i < mAdapter.getCount(); i++) {
            View child = mAdapter.getView(i, null, this);
            // Keeps the layout parameters the item was inflated with, when they fit this layout.
            LayoutParams params = child.getLayoutParams() instanceof LayoutParams
                    ? (LayoutParams) child.getLayoutParams() : generateDefaultLayoutParams();
            if (mIsWeightEnabled) {
                params.height = 0;
                params.weight = 1f;
            }
            if (i > 0) {
                params.topMargin = mDividerThickness;
            }
            addView(child, params);
        }
    }

}
