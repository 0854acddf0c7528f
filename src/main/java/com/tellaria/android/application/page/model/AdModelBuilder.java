package com.tellaria.android.application.page.model;

import android.view.ViewParent;

import com.airbnb.epoxy.m_2;
import com.airbnb.epoxy.p_2;
import com.airbnb.epoxy.v_2;
import com.airbnb.epoxy.z_2;
import com.quaralia.core.model.page.content.DfpMpu;
import com.quaralia.core.model.page.content.Style;
import com.quaralia.express.R;

import reactive.UrlObserver;

/**
 * Builder for AdModel with the cell_ad layout. equals and hashCode cover mpu, dispatcher and
 * style.
 */
public class AdModelBuilder extends AdModel implements z_2 {
    public AdModelBuilder() {
        super();
    }

    public AdModelBuilder setClickObserver(UrlObserver observer) {
        y();
        this.dispatcher = observer;
        return this;
    }

    @Override
    public AdModelBuilder s(long id) {
        super.s(id);
        return this;
    }

    public AdModelBuilder setMpu(DfpMpu mpu) {
        y();
        this.mpu = mpu;
        return this;
    }

    public AdModelBuilder setStyle(Style style) {
        y();
        this.style = style;
        return this;
    }

    @Override
    public void a(Object holder, int position) {
        throwChangedDuringBind((Holder)holder, position);
    }

    @Override
    public void b(v_2 controller, Object holder, int position) {
        throwChangedBeforeBind(controller, (Holder)holder, position);
    }

    @Override
    public void B(float x, float y, int firstVisibleItemPosition, int lastVisibleItemPosition, Object holder) {
        bindWithPositions(x, y, firstVisibleItemPosition, lastVisibleItemPosition, (Holder)holder);
    }

    @Override
    public void C(int totalItemsAfterLoad, Object holder) {
        // Both visibility overloads go through visibilityChanged, which only forwards to AdModel.
        visibilityChanged(totalItemsAfterLoad, (Holder)holder);
    }

    @Override
    public void P(float x, float y, int firstVisibleItemPosition, int lastVisibleItemPosition, p_2 holder) {
        bindWithPositions(x, y, firstVisibleItemPosition, lastVisibleItemPosition, (Holder)holder);
    }

    @Override
    public void Q(int totalItemsAfterLoad, p_2 holder) {
        visibilityChanged(totalItemsAfterLoad, (Holder)holder);
    }

    @Override
    public void f(m_2 controller) {
        super.f(controller);
        g(controller);
    }

    @Override
    public void G(Object holder) {
        // Forwards to unbindAd, which in turn only calls AdModel's version.
        unbindAd((Holder)holder);
    }

    @Override
    public boolean equals(Object o) {
        if(this == o) return true;
        // Only another AdModelBuilder can be equal. Fields are compared null-safely, and two nulls
        // count as equal.
        if(!(o instanceof AdModelBuilder)) return false;
        if (!super.equals(o)) return false;

        AdModel model = (AdModel) o;

        if (mpu != null ? !mpu.equals(model.mpu) : model.mpu != null) {
            return false;
        }
        if (dispatcher != null ? !dispatcher.equals(model.dispatcher) : model.dispatcher != null) {
            return false;
        }
        return !(style != null ? !style.equals(model.style) : model.style != null);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // four slots that always contribute zero
        result = 31 * result;
        result = 31 * result;
        result = 31 * result;
        result = 31 * result;
        // A null field contributes 0, consistent with equals treating two nulls as equal.
        result = 31 * result + (mpu != null ? mpu.hashCode() : 0);
        result = 31 * result + (dispatcher != null ? dispatcher.hashCode() : 0);
        result = 31 * result + (style != null ? style.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Labels differ from field names: adsObserver is dispatcher and parentStyle is style.
        return "AdModel_{" +
                "mpu=" + mpu +
                ", adsObserver=" + dispatcher +
                ", parentStyle=" + style +
                "}" + super.toString();
    }

    public void bindWithPositions(float x, float y, int firstVisibleItemPosition, int lastVisibleItemPosition, Holder holder) {
        super.P(x, y, firstVisibleItemPosition, lastVisibleItemPosition, holder);
    }

    @Override
    protected int l() { return R.layout.cell_ad; }

    public void throwChangedDuringBind(Holder holder, int position) {
        // Both checks report through H with a fixed message and the position; the holder and
        // controller are not used.
        H("The model was changed during the bind call.", position);
    }

    public void throwChangedBeforeBind(v_2 epoxyController, Holder holder, int position) {
        H("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    protected Holder L(ViewParent parent) {
        // A fresh Holder for every call; the parent is not used.
        return new Holder();
    }

    @Override
    public void visibilityChanged(int totalItemsAfterLoad, Holder holder) {
        super.visibilityChanged(totalItemsAfterLoad, holder);
    }

    @Override
    public void unbindAd(Holder holder) {
        super.unbindAd(holder);
    }
}
