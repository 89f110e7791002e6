/*
 * Shows a fixed placeholder layout and holds no state or logic.
 */
package com.telritec.texanologiya.powermoney.Fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telritec.texanologiya.powermoney.R;

public class ComingSoon extends Fragment {
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.comingsoon,container, false);
    }
}
