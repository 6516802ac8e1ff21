package com.melmerix.gamebox;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pritevia.gwordescape1a.R;

//礼盒
public class GiftBoxItemAdapter extends RecyclerView.Adapter<GiftBoxItemAdapter.GiftBoxItemViewHolder>{
    private Context mContext;
    private AdapterView.OnItemClickListener mListener;

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener){
        mListener = listener ;
    }

    @NonNull
    @Override
    public GiftBoxItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        // Passing the parent with attachToRoot false gives the item layout params matching the
        // parent's type, while RecyclerView attaches the view itself.
        View view = inflater.inflate(R.layout.dialog_giftbox_item, parent, false);
        return new GiftBoxItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull GiftBoxItemViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return 0;
    }

    /**
     * Looks up child views once per inflated item so that binding does not repeat findViewById.
     */
    public class GiftBoxItemViewHolder extends RecyclerView.ViewHolder{
        public TextView mTextTitle;
        public ImageView mImageView;
        public GiftBoxItemViewHolder(View itemView){
            super(itemView);
            // The id must exist in dialog_giftbox_item, otherwise mImageView is null.
            mImageView = itemView.findViewById(R.id.dlg_giftbox_item_image);
        }
    }
}
