/*
 * Wraps one OptionMenuItemView per row and links it to an OptionMenuItem. bind passes the item's
 * title with no icon and the check tint, and forwards the view's select event to the activity's
 * listener together with the item bound at that moment.
 */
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
    private OptionMenuItemView optionView;
    private Context context;

    OptionMenuViewHolder(Context context) {
        // The item view is created here and set to fill the row width.
        super(new OptionMenuItemView(context));
        this.optionView = (OptionMenuItemView) super.itemView;
        this.optionView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        this.context = context;
    }
    OptionMenuItemView getItemView(){
        return optionView;
    }
    void setChecked(boolean checked) {
        optionView.setChecked(checked);
    }
    void bind(OptionMenuActivity.OptionMenuItem item, OnItemClickListener listener) {
        this.item = item;
        this.listener = listener;
        // An icon of 0 hides the icon view.
        optionView.bind(item.getTitle(), 0, context.getResources().getColor(ColorRes.checkTint));
        optionView.setOnSelectListener(new OptionMenuItemView.OnSelectListener() {
            @Override
            public void onSelect(OptionMenuItemView view) {
                view.setChecked(true);
                // The listener and item are read from the fields at tap time, so a recycled holder
                // reports the item it was last bound to.
                if(OptionMenuViewHolder.this.listener != null && OptionMenuViewHolder.this.item != null) {
                    OptionMenuViewHolder.this.listener.onItemClick(OptionMenuViewHolder.this, OptionMenuViewHolder.this.item);
                }

            }
        });
    }
}
