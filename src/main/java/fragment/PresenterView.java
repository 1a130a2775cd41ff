/*
 * Contract for a view paired with a presenter: it attaches and detaches a model of type M, takes a
 * callback and shows loading.
 */
package fragment;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import presenter.Presenter;
import presenter.PresenterCallback;

public interface PresenterView<M> {
    @NonNull
    Presenter getPresenter();

    void attachView(@Nullable M model);

    void detachView();

    void setCallback(@Nullable PresenterCallback callback);

    void setLoading(boolean isLoading);

}
