package viewholder;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import butterknife.ButterKnife;

import com.airbnb.epoxy.EpoxyHolder;

/** An Epoxy holder whose views are bound by its checked-in ButterKnife view binding. */
public abstract class BaseEpoxyHolder extends EpoxyHolder {

    public View itemView;

    @Override
    protected void bindView(@NonNull View itemView) {
        this.itemView = itemView;
        ButterKnife.bind(this, itemView);
    }

    public Context getContext() {
        return itemView.getContext();
    }
}
