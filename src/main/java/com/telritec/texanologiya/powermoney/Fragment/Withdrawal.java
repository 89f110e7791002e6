/*
 * Collects bank details and an amount and sends a withdrawal request to the server. The submit
 * listener copies all seven inputs into fields and checks them in a fixed order. Only when none is
 * empty does it call getWithdrawal. getWithdrawal posts action "redeem" and reads those fields
 * inside getBody. The success listener treats a message of exactly "Success" as done and clears
 * the form, while the error listener only reports a network problem. Both listeners dismiss the
 * progress dialog that getWithdrawal opened.
 */
package com.telritec.texanologiya.powermoney.Fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.telritec.texanologiya.powermoney.AllApi;
import com.telritec.texanologiya.powermoney.R;

import org.json.JSONException;
import org.json.JSONObject;

public class Withdrawal extends Fragment {
    SharedPreferences sharedPreferences;
    String user_id;
    EditText name,bank,account,ifsc,branch,amount,pan;
    Button submit;
    /**
     * These hold the text read on the last submit. getBody reads them when Volley builds the
     * request, so they must be assigned before getWithdrawal is called.
     */
    String username,userbank,useraccount,userifsc,userbranch,useramount,pantxt;
    ProgressDialog progressDialog;
    RequestQueue requestQueue;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.withdrawal,container,false);

        sharedPreferences= getContext().getSharedPreferences("UserId", Context.MODE_PRIVATE);
        // The stored user id is read once per view creation and sent as userId. It is "" if never
        // stored.
        user_id = sharedPreferences.getString("id","");

        name = view.findViewById(R.id.edtname);
        bank = view.findViewById(R.id.edtbank);
        account = view.findViewById(R.id.edtacno);
        ifsc = view.findViewById(R.id.edtifsc);
        branch = view.findViewById(R.id.edtbranch);
        amount = view.findViewById(R.id.edtamount);
        pan = view.findViewById(R.id.edtpan);
        submit = view.findViewById(R.id.btnsubmit);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is read into fields here rather than passed as arguments, because the
                // anonymous request in getWithdrawal reads the fields.
                username = name.getText().toString();
                userbank = bank.getText().toString();
                useraccount = account.getText().toString();
                userifsc = ifsc.getText().toString();
                userbranch = branch.getText().toString();
                useramount = amount.getText().toString();
                pantxt = pan.getText().toString();
                // Only the first empty field gets an error and focus, and nothing is sent. For
                // example, a filled name with an empty bank marks the bank field only.
                // Whitespace-only text counts as filled, since isEmpty checks length only.
                if(username.isEmpty()){
                    name.setError("Please enter your Name");
                    name.requestFocus();
                }
                else if(userbank.isEmpty()){
                    bank.setError("Please enter your bank");
                    bank.requestFocus();
                }
                else if(useraccount.isEmpty()){
                    account.setError("Please enter your A/c no.");
                    account.requestFocus();
                }
                else if(userifsc.isEmpty()){
                    ifsc.setError("Please enter your IFSC no.");
                    ifsc.requestFocus();
                }
                else if (userbranch.isEmpty()){
                    branch.setError("Please enter your branch");
                    branch.requestFocus();
                }
                else if (useramount.isEmpty())
                {
                    amount.setError("Please enter amount");
                    amount.requestFocus();
                }
                else if (pantxt.isEmpty())
                {
                    pan.setError("Please pan no.");
                    pan.requestFocus();
                }

                else {
                    getWithdrawal();

                }

            }
        });
        return view;
    }

    private void getWithdrawal() {
        // The non-cancelable dialog blocks a second submit until a listener dismisses it.
        progressDialog = ProgressDialog.show(getActivity(),"","Please wait...",false,false);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, AllApi.registration_api,createMyReqSuccessListener(),createMyReqErrorListener()){
            @Override
            public byte[] getBody() throws AuthFailureError {

                // Builds {"action":"redeem","data":{...}} from the stored fields. The amount is
                // sent as the raw string typed, not as a number.
                JSONObject object = new JSONObject();
                try {
                    object.put("action", "redeem");
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("userId",user_id);
                    jsonObject.put("name",username);
                    jsonObject.put("redeemAmount",useramount);
                    jsonObject.put("branch",userbranch);
                    jsonObject.put("accountNo",useraccount);
                    jsonObject.put("ifscCode",userifsc);
                    jsonObject.put("bankName",userbank);
                    jsonObject.put("pan",pantxt);
                    object.put("data",jsonObject);
                }

                catch (JSONException e){
                }
                // Only the action is logged, not the data object with the bank details.
                Log.e("data",""+object.optString("action"));
                return object.toString().getBytes();
            }
        };
        // One queue is shared by all submits from this fragment and is stopped in onDestroy.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(getContext());
        requestQueue.add(stringRequest);
    }

    private Response.Listener<String> createMyReqSuccessListener()
    {
        return new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                progressDialog.dismiss();
                Log.e("response",""+response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String message = jsonObject.getString("message");
                    Log.e("ss",message);
                    // Success is judged by an exact, case-sensitive match on "Success". Any other
                    // message, such as an error text, is shown as a toast and leaves the form as
                    // it was.
                    if(message.equals("Success")) {
                        // The name, amount, bank, IFSC, branch and account fields are cleared.
                        name.setText("");
                        amount.setText("");
                        bank.setText("");
                        ifsc.setText("");
                        branch.setText("");
                        account.setText("");
                        Toast.makeText(getActivity(),""+message,Toast.LENGTH_SHORT).show();
                    }
                    else {
                        Toast.makeText(getActivity(),""+message,Toast.LENGTH_SHORT).show();
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                    // This is also reached when the reply lacks a "message" key, because getString
                    // throws.
                    Toast.makeText(getActivity(),"Unexpected response from server",Toast.LENGTH_SHORT).show();
                }
            }
        };
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The queue stops when the fragment is destroyed, matching Team.
        if (requestQueue != null) requestQueue.stop();
    }

    private Response.ErrorListener createMyReqErrorListener()
    {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                Log.e("error",""+error);
                // A server-side error status also arrives here, so the user sees the network
                // message for it too.
                Toast.makeText(getActivity(),"Check your network connection",Toast.LENGTH_SHORT).show();

            }
        };
    }


}
