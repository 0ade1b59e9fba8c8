package com.normevo.moselemsc.adapters.abstracts;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.normevo.moselemsc.viewbinders.abstracts.ViewBinder;

import java.util.Collection;
import java.util.List;

/**
 * List adapter over a list that it keeps by reference, so changes the caller makes to that list
 * show after notifyDataSetChanged. Rows are built and filled by the given ViewBinder.
 */
public class ArrayListAdapter<T> extends BaseAdapter {

    private final Context context;
    private final List<T> list;
    private final ViewBinder<T> viewBinder;
    private final LayoutInflater inflater;

    public ArrayListAdapter(Context context, List<T> list, ViewBinder<T> viewBinder) {
        this.context = context;
        this.list = list;
        this.viewBinder = viewBinder;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Appends the items and redraws the list.
     */
    public void addAll(Collection<? extends T> items) {
        if (items != null) {
            list.addAll(items);
        }
        notifyDataSetChanged();
    }

    /**
     * Empties the list and redraws it.
     */
    public void clearList() {
        list.clear();
        notifyDataSetChanged();
    }

    public void removeItem(T item) {
        list.remove(item);
        notifyDataSetChanged();
    }

    public List<T> getList() {
        return list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = inflater.inflate(viewBinder.getLayoutResId(), parent, false);
            view.setTag(viewBinder.createViewHolder(view));
        }
        viewBinder.bindView(getItem(position), position,
                context.getResources().getConfiguration().orientation, view,
                context instanceof Activity ? (Activity) context : null);
        return view;
    }
}
