/*
 * Loads the user's team members from the server and lists them. onCreateView reads the stored user
 * id and then starts a POST with action "level_joining". The success listener parses status and
 * data, fills the shared name and id lists, and attaches a Team_recycler adapter. Both listeners
 * dismiss the progress dialog that getTeamData opened, and the one RequestQueue is created lazily
 * and stopped in onDestroy.
 */
package com.telritec.texanologiya.powermoney.Fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.telritec.texanologiya.powermoney.Adapter.Team_recycler;
import com.telritec.texanologiya.powermoney.AllApi;
import com.telritec.texanologiya.powermoney.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Team extends Fragment {
    RecyclerView recyclerView;
    LinearLayoutManager linearLayoutManager;
    SharedPreferences sharedPreferences;
    String user_id;
    /**
     * These are parallel lists filled by the response handler, where index i in each holds one
     * member.
     */
    ArrayList<String> name,id;
    ProgressDialog progressDialog;
    RequestQueue requestQueue;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.team,container,false);
        recyclerView=view.findViewById(R.id.rc);
        sharedPreferences= getContext().getSharedPreferences("UserId", Context.MODE_PRIVATE);
        user_id = sharedPreferences.getString("id","");
        // The request starts before the lists are created, which still works because Volley
        // delivers responses on the main thread. onCreateView also runs there and returns first,
        // so by the time onResponse runs, the lists at the next lines exist.
        getTeamData();

        name = new ArrayList<>();
        id=new ArrayList<>();
        return view;
    }

    private void getTeamData() {

        // The dialog is not cancelable, so it stays up until one of the two listeners dismisses
        // it.
        progressDialog = ProgressDialog.show(getActivity(),"","",false,false);
        // Team and Withdrawal post to the same endpoint, and the server tells them apart by the
        // "action" field in the body.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, AllApi.registration_api,createMyReqSuccessListener(),createMyReqErrorListener()){
            @Override
            public byte[] getBody() throws AuthFailureError {

                // Builds a body such as {"action":"level_joining","data":{"userId":"42"}}. When no
                // id is stored, userId is sent as "".
                JSONObject object = new JSONObject();
                try {
                    object.put("action","level_joining");
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("userId",user_id);
                    object.put("data",jsonObject);
                }

                catch (JSONException e){
                }
                Log.e("data",""+object);
                return object.toString().getBytes();
            }
        };
        // Creating the queue lazily keeps it to one per fragment, and onDestroy stops it.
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
                    // getString throws when status or message is missing, which lands in the catch
                    // and shows the "unexpected response" toast.
                    String status = jsonObject.getString("status");
                    String message = jsonObject.getString("message");
                    Log.e("ss",status);
                    // Only the string "1" counts as success, and any other status shows the
                    // server's message.
                    if(status.equals("1")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        // Each element must have joiningName and joiningId, or the loop throws
                        // part-way. Any members already added stay in the lists, but no adapter is
                        // set.
                        for(int i=0;i<jsonArray.length();i++){
                            JSONObject member = jsonArray.getJSONObject(i);
                            name.add(member.getString("joiningName"));
                            id.add(member.getString("joiningId"));
                        }
                        // A new adapter and layout manager are built on each success, and the
                        // adapter wraps the same list objects the loop filled.
                        Team_recycler team_recycler = new Team_recycler(getContext(),name,id);
                        linearLayoutManager = new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false);
                        recyclerView.setLayoutManager(linearLayoutManager);
                        recyclerView.setAdapter(team_recycler);

                    }
                    else {
                        Toast.makeText(getActivity(),""+message,Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(),"Unexpected response from server",Toast.LENGTH_SHORT).show();
                }
            }
        };
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stopping the queue halts its dispatch threads when the fragment goes away.
        if (requestQueue != null) requestQueue.stop();
    }

    private Response.ErrorListener createMyReqErrorListener()
    {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // This is reached on timeouts, HTTP errors and no connection alike, and the user
                // sees the same network toast for all of them.
                progressDialog.dismiss();
                Log.e("error",""+error);
                Toast.makeText(getActivity(),"Check your network connection",Toast.LENGTH_SHORT).show();

            }
        };
    }
}
