/*
 * Inflates the fragment_forgot__password layout and returns it, with no listeners, fields or logic
 * of its own.
 */
package com.telritec.texanologiya.powermoney.Fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telritec.texanologiya.powermoney.R;

public class Forgot_Password extends Fragment{
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_forgot__password, container, false);
    }
}
