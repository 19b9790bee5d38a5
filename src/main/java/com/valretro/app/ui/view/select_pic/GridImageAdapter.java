package com.valretro.app.ui.view.select_pic;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.entity.LocalMedia;
import com.valretro.app.R;
import com.valretro.app.utils.ImageEngineProvider;

import java.util.List;

/** The picked images of a new post, then an "add" cell while fewer than selectMax are picked. */
public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.Holder> {
    private final Context context;
    private final List<LocalMedia> data;
    private int selectMax = 9;
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void openPicture();

        void onItemClick(View v, int position);
    }

    public GridImageAdapter(Context context, List<LocalMedia> data) {
        this.context = context;
        this.data = data;
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    public int getSelectMax() {
        return selectMax;
    }

    public List<LocalMedia> getData() {
        return data;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    private boolean isAddCell(int position) {
        return position == data.size();
    }

    @Override
    public int getItemCount() {
        return data.size() < selectMax ? data.size() + 1 : data.size();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_grid_image, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        if (isAddCell(position)) {
            holder.image.setImageResource(R.mipmap.ic_launcher);
            holder.delete.setVisibility(View.GONE);
            holder.image.setOnClickListener(v -> {
                if (listener != null) listener.openPicture();
            });
            return;
        }
        ImageEngineProvider.getImageEngine().loadImage(context, data.get(position).getAvailablePath(), holder.image);
        holder.delete.setVisibility(View.VISIBLE);
        holder.delete.setOnClickListener(v -> {
            int index = holder.getAdapterPosition();
            if (index != RecyclerView.NO_POSITION && index < data.size()) {
                data.remove(index);
                notifyDataSetChanged();
            }
        });
        holder.image.setOnClickListener(v -> {
            if (listener != null) listener.onItemClick(v, holder.getAdapterPosition());
        });
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;
        final View delete;

        Holder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.fiv);
            delete = itemView.findViewById(R.id.iv_del);
        }
    }
}
