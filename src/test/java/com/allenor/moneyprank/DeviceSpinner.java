package com.allenor.moneyprank;

import android.widget.AbsSpinner;
import android.widget.SpinnerAdapter;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAdapterView;

/**
 * Lets AbsSpinner run Android's own code. Robolectric's shadow calls onItemSelected at once from
 * setSelection, for any position and even -1, where a device only reports a changed selection
 * after layout; changeavatar's setSelection(-1) inside onItemSelected then recursed with -1.
 */
@Implements(AbsSpinner.class)
public class DeviceSpinner extends ShadowAdapterView<SpinnerAdapter> {
}
