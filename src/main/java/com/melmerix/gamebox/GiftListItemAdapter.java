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

public class GiftListItemAdapter extends RecyclerView.Adapter<GiftListItemAdapter.GiftListItemViewHolder>{
    private Context mContext;
    private AdapterView.OnItemClickListener mListener;

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener){
        mListener = listener ;
    }

    @NonNull
    @Override
    public GiftListItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        // Passing the parent with attachToRoot false gives the item layout params matching the
        // parent's type, while RecyclerView attaches the view itself.
        View view = inflater.inflate(R.layout.dialog_giftlist_item, parent, false);
        return new GiftListItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull GiftListItemViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return 0;
    }

    /**
     * Looks up child views once per inflated item so that binding does not repeat findViewById.
     */
    public class GiftListItemViewHolder extends RecyclerView.ViewHolder{
        public TextView mTextTitle;
        public ImageView mImageView;
        public GiftListItemViewHolder(View itemView){
            super(itemView);
            // Both ids must exist in dialog_giftlist_item, otherwise the matching field is null.
            mImageView = itemView.findViewById(R.id.dlg_giftlist_item_image);
            mTextTitle = itemView.findViewById(R.id.dlg_giftlist_item_text);
        }
    }
}
