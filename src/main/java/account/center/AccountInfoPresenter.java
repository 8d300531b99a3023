/*
 * Reports the bound email to its view from GameSdkState.userBindInfo, which
 * AccountCenterPresenter.init fills. No request is made here.
 */
package account.center;

import android.content.Context;

import com.ixtania.gamesdk.GameSdkState;
import com.ixtania.gamesdk.base.BasePresenter;
import com.ixtania.gamesdk.entity.UserBindInfo;

import app.bind.BindResultView;

public final class AccountInfoPresenter extends BasePresenter {

    public Context context;

    public AccountInfoPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void init() {
        UserBindInfo userBindInfo = GameSdkState.userBindInfo;
        // No email, or no bind info loaded yet, both report false with a null address. The view
        // must be a BindResultView.
        if (userBindInfo != null && userBindInfo.getEmail() != null) {
            ((BindResultView) view).onBindResult(true, GameSdkState.userBindInfo.getEmail());
        } else {
            ((BindResultView) view).onBindResult(false, null);
        }
    }
}
