package com.normevo.moselemsc.callbacks;

public interface RecyclerItemClickListener {

    void onItemClickListener(int position);
}
