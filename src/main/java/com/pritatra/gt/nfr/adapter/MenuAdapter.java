/*
 * Builds a grid or list of menu tiles from three maps keyed by position: titles, icon resource ids
 * and color resource ids. Each tile gets a MenuClickListener carrying its position. That listener
 * uses the position to pick which activity to start. The item count comes from titles alone, so
 * the icons and colors maps must hold the same keys, 0 to size minus 1.
 */
package com.pritatra.gt.nfr.adapter;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pritatra.gt.nfr.R;

import java.util.HashMap;

public class MenuAdapter extends RecyclerView.Adapter {
    AppCompatActivity activity;
    /**
     * Keys are adapter positions; a key absent here shows a null title.
     */
    HashMap<Integer,String> titles;
    /**
     * A missing key makes get return null, and unboxing it throws inside bindMenuItem.
     */
    HashMap<Integer,Integer> icons;
    HashMap<Integer,Integer> colors;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createMenuViewHolder(parent,viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindMenuItem((MenuViewHolder) holder, position);
    }

    public MenuAdapter(AppCompatActivity activity,HashMap<Integer,String> titles,HashMap<Integer,Integer> icons,HashMap<Integer,Integer> colors){
        this.activity=activity;
        this.titles=titles;
        this.icons=icons;
        this.colors=colors;

    }

    public MenuViewHolder createMenuViewHolder(ViewGroup parent, int viewType) {
        // With a null root, the layout_ attributes on the item's root view are not applied.
        View view = activity.getLayoutInflater().inflate(R.layout.each_menu_item,null,false);
        return new  MenuViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return titles.size();
    }

    public void bindMenuItem(MenuViewHolder holder, int position) {
        // Any exception is swallowed. A missing icon or color leaves the rest of that tile,
        // including its click listener, unbound.
        try{

            holder.label.setText(titles.get(position));
            holder.icon.setImageResource(icons.get(position));
            // The map holds a color resource id, which is resolved to an actual color here.
            holder.container.setBackgroundColor(activity.getResources().getColor(colors.get(position)));
            // A new listener is set on every bind, so a recycled tile always carries its current
            // position.
            holder.container.setOnClickListener(new MenuClickListener(this,position));
        } catch (Exception e) {
        }
    }

    class MenuViewHolder extends RecyclerView.ViewHolder {
        LinearLayout container;
        TextView label;
        ImageView icon;
        public MenuViewHolder(View view) {
            super(view);
            // The inflated root itself must be a LinearLayout, or this cast throws.
            container=(LinearLayout)view;
            label=(TextView)view.findViewById(R.id.tvMenuItem);
            icon=(ImageView)view.findViewById(R.id.iconMenu);
        }
    }
}
