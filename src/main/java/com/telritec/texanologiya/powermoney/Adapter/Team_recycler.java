/*
 * Binds two parallel string lists, member names and member IDs, into rows of a RecyclerView. Each
 * row inflates the teamrecycler layout, and its ViewHolder finds the two TextViews once. Position
 * i always shows name[i] beside id[i].
 */
package com.telritec.texanologiya.powermoney.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telritec.texanologiya.powermoney.R;

import java.util.ArrayList;

public class Team_recycler extends RecyclerView.Adapter<Team_recycler.ViewHolder> {
    ArrayList <String>name,id;
    Context context;

    /**
     * The lists are kept by reference rather than copied, and they must stay the same length. For
     * example, three names with two IDs would throw at position 2 in onBindViewHolder.
     */
    public Team_recycler(Context context, ArrayList <String>name, ArrayList <String>id) {
        this.context = context;
        this.name=name;
        this.id = id;
    }

    @Override
    public Team_recycler.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Gets the inflater from the stored context rather than from parent.
        LayoutInflater inflater= (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);

        View view = inflater.inflate(R.layout.teamrecycler, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(Team_recycler.ViewHolder holder, int position) {
        Log.e("response1",""+name.get(position));
        holder.name.setText(""+name.get(position));
        holder.id.setText(""+id.get(position));

    }
    @Override
    public int getItemCount() {
        // The row count comes from name alone, so id must hold at least as many entries.
        return name.size();
    }
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView id,name;
        public ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.txtname);
            id = itemView.findViewById(R.id.txtid);
        }
    }
}
