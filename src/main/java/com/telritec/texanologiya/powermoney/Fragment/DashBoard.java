/*
 * Builds the home dashboard, where six cards each pair with a button and both open the same screen
 * through the hosting Home activity. Video opens the add screen, team opens the team screen and
 * pay opens the pay screen. Wallet, business wallet and add money all share one method and differ
 * only by the label they pass. Every click casts getActivity() to Home, so the fragment must be
 * attached to a Home activity, or the cast throws ClassCastException.
 */
package com.telritec.texanologiya.powermoney.Fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.telritec.texanologiya.powermoney.Activity.Home;
import com.telritec.texanologiya.powermoney.R;

public class DashBoard extends Fragment {
    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflates with attachToRoot false, because the fragment manager adds the returned view to
        // the container itself.
        View view = inflater.inflate(R.layout.dashboard, container, false);
        CardView wallet = view.findViewById(R.id.wallet);
        CardView businessWallet = view.findViewById(R.id.bussiness_wallet);
        CardView pay = view.findViewById(R.id.pay);
        CardView addMoney = view.findViewById(R.id.add_money);
        CardView team = view.findViewById(R.id.team);
        CardView videos = view.findViewById(R.id.videos);


        // Each button is a second tap target for the card of the same name, and each pair below is
        // wired to the same call.
        Button addMoneyButton=view.findViewById(R.id.add_money_button);
        Button payButton=view.findViewById(R.id.pay_button);
        Button teamButton=view.findViewById(R.id.team_button);
        Button videoButton=view.findViewById(R.id.videos_button);
        Button walletButton=view.findViewById(R.id.wallet_button);
        Button businessWalletButton=view.findViewById(R.id.bussiness_wallet_button);

        // Tapping a card or its button while detached makes getActivity() return null, and the
        // cast call then throws NullPointerException.
        videos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ((Home) getActivity()).switchFragmentToAdd();

            }
        });

        videoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ((Home) getActivity()).switchFragmentToAdd();

            }
        });

        // Both team targets open the team screen with no argument.
        team.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ((Home) getActivity()).switchFragmentTeam();

            }
        });

        teamButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Home) getActivity()).switchFragmentTeam();

            }
        });


        // Pay opens its own screen, unlike the wallet entries, which reuse
        // switchFragmentPayComing.
        pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ((Home) getActivity()).switchFragmentPay();

            }
        });

        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Home) getActivity()).switchFragmentPay();

            }
        });



        // "Wallet" is passed as a label to the shared method, which lets one Home method serve
        // three different cards.
        wallet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ((Home) getActivity()).switchFragmentPayComing("Wallet");

            }
        });

        walletButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Home) getActivity()).switchFragmentPayComing("Wallet");

            }
        });


        // This uses the same method as the wallet card, with "Business Wallet" as the only
        // difference.
        businessWallet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ((Home) getActivity()).switchFragmentPayComing("Business Wallet");

            }
        });

        businessWalletButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Home) getActivity()).switchFragmentPayComing("Business Wallet");

            }
        });



        // Add money also goes through the shared method, with its own label.
        addMoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Home) getActivity()).switchFragmentPayComing("Add Money");

            }
        });
        addMoneyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Home) getActivity()).switchFragmentPayComing("Add Money");

            }
        });


        // Returns the fully wired view, and no state is kept in fields.
        return view;
    }
}
