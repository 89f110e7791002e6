/*
 * Shows the user's referral code and shares an invite message through the system's send intent. It
 * reads the code from the "UserId" preferences, the same store that Team and Withdrawal read the
 * user id from. The button builds a plain-text ACTION_SEND intent and hands it to whatever app the
 * user picks.
 */
package com.telritec.texanologiya.powermoney.Fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.telritec.texanologiya.powermoney.R;

public class Invite extends Fragment {
    TextView textView;
    Button button;
    SharedPreferences sharedPreferences;
    String user_id,refer_id;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_invite, container, false);
        // MODE_PRIVATE keeps the file readable only by this app. If it has never been written,
        // both reads fall back to the empty string.
        sharedPreferences= getContext().getSharedPreferences("UserId", Context.MODE_PRIVATE);
        user_id = sharedPreferences.getString("id","");
        refer_id = sharedPreferences.getString("refId","");
        textView = view.findViewById(R.id.txtref);
        button = view.findViewById(R.id.button);
        // With no stored refId, the text simply ends after the colon.
        textView.setText("I am referring you with my refer code:"+refer_id);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The refer code is taken from the field at click time, which is the value read in
                // onCreateView.
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, "I am referring you with my refer code: "+refer_id+" and get 100 Rs on 1st App install  https://play.google.com/store/apps/details?id=com.telritec.texanologiya.powermoney");
                // The text/plain type is what lets messaging and mail apps offer themselves as
                // targets.
                sendIntent.setType("text/plain");
                startActivity(sendIntent);


            }
        });
        return view;
    }
}
