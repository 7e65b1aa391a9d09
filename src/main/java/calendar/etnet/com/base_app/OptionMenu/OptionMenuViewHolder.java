package calendar.etnet.com.base_app.OptionMenu;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import res.ColorRes;

class OptionMenuViewHolder extends RecyclerView.ViewHolder {
    interface OnItemClickListener {
        void onItemClick(OptionMenuViewHolder holder, OptionMenuActivity.OptionMenuItem item);
    }

    private OptionMenuActivity.OptionMenuItem item;
    private OnItemClickListener listener;
    private OptionMenuItemView itemView;
    private Context context;

    OptionMenuViewHolder(Context context) {
        // The holder's view is always an OptionMenuItemView, so the cast below cannot fail.
        super(new OptionMenuItemView(context));
        this.itemView = (OptionMenuItemView) super.itemView;
        this.itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        this.context = context;
    }
    OptionMenuItemView getItemView(){
        return itemView;
    }
    void setChecked(boolean checked) {
        itemView.setChecked(checked);
    }
    void bind(OptionMenuActivity.OptionMenuItem item, OnItemClickListener listener) {
        this.item = item;
        this.listener = listener;
        // Rows never show an icon; the check mark is tinted with the app's check colour.
        itemView.bind(item.getTitle(), 0, context.getResources().getColor(ColorRes.checkTint));
        itemView.setOnSelectListener(new OptionMenuItemView.OnSelectListener() {
            @Override
            public void onSelect(OptionMenuItemView item) {
                // The row shows its check at once, before the activity redraws the list.
                item.setChecked(true);
                if(OptionMenuViewHolder.this.listener != null && OptionMenuViewHolder.this.item != null) {
                    OptionMenuViewHolder.this.listener.onItemClick(OptionMenuViewHolder.this, OptionMenuViewHolder.this.item);
                }

            }
        });
    }
}
