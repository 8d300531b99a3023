package com.ixtania.gamesdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import billing.BillingManager;
import billing.BillingSetupListener;
import billing.PurchaseRestorer;
import billing.RestoreCallback;

import account.bind.AccountBinder;
import account.bind.FacebookBindCallback;
import account.bind.GoogleBindCallback;

import account.bind.FacebookLoginHandler;

import com.ixtania.gamesdk.entity.OrderInfo;
import com.ixtania.gamesdk.entity.SDKError;
import com.ixtania.gamesdk.entity.User;
import com.ixtania.gamesdk.ui.account.view.AccountCenterActivity;
import com.ixtania.gamesdk.utils.NotInitException;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.Task;

import app.security.ErrorMessages;
import app.security.SavedUserLoader;
import app.security.UserPrefs;

import java.util.List;

import listener.ListenerStub;

import app.net.ApiClient;

import app.controller.LoginController;
import app.controller.StartGameCallback;

import app.model.UserJsonParser;

import billing.ConnectCallback;
import billing.PayPresenter;

import app.view.EmptyView;

import sdk.init.SdkInitializer;

import switchaccount.SocialIdLoginCallback;
import switchaccount.SocialIdGuestLoginCallback;
import switchaccount.SwitchAccountPresenter;

import switchemail.SwitchEmailPresenter;

import sdk.facebook.FacebookLoginPresenter;

import app.user.UserSessionHandler;

import userlogin.SessionLoginCallback;
import userlogin.UserLoginPresenter;

/**
 * SDK Java 接口入口
 *
 * 设计意图：
 * - 使用单例实现，确保全局只有一个 SDK 实例。
 * - 通过双重检查锁定（double-checked locking）获取实例。
 *
 * 使用示例：
 * GameSDK sdk = GameSDK.getInstance();
 * sdk.init(activity, "en", new GameSDKCallback.InitCallback() { ... });
 */
public class GameSDK {

    // 单例实例
    private static volatile GameSDK gameSDK;

    /**
     * Holds the initialized flag that every public method checks, plus the current bind or switch
     * view and presenter; one per singleton.
     */
    private SdkInitializer mControl = new SdkInitializer();

    /**
     * 私有构造方法，防止外部实例化。
     */
    private GameSDK() {
    }

    /**
     * 获取单例
     *
     * 设计：使用 double-checked locking。
     * @return GameSDK 实例
     */
    public static GameSDK getInstance() {
        if (gameSDK == null) {
            synchronized (GameSDK.class) {
                // The second check under the lock stops two threads that both saw null from each
                // creating an instance.
                if (gameSDK == null) {
                    gameSDK = new GameSDK();
                }
            }
        }

        return gameSDK;
    }

    /**
     * 初始化
     *
     * 副作用：会缓存回调、语言到 GameSdkState，并触发内部初始化流程。
     *
     * @param activity 用于初始化过程中可能需要的 Activity 实例
     * @param language 语言参数（如 "en"、"zh"）
     * @param callback 初始化回调
     */
    public void init(Activity activity, String language, GameSDKCallback.InitCallback callback) {
        // Callback and language are stored before initSdk runs, so they are in place whenever the
        // init flow reads them.
        GameSdkState.initCallback = callback;
        GameSdkState.language = language;
        mControl.initSdk(activity);
    }

    /**
     * 处理 Activity 回调
     *
     * 绑定流程（模式 1）与切换账号流程（模式 2）分别把 Google 或 Facebook 的结果交给对应界面处理。
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        SdkInitializer control = this.mControl;
        FacebookLoginHandler bindView = control.bindView;
        // requestMode is static and set by the most recent bindAccount (1) or switchAccount (2),
        // so only the latest started flow receives results; at most one of the two blocks runs.
        if (bindView != null && SdkInitializer.requestMode == 1) {
            // Google results use request code 0 for binding and 1 for switching; 64206 goes to the
            // Facebook callback manager; any other code, or one whose sign-in this flow did not
            // start, is ignored.
            if (requestCode == 0 && bindView.googleHandler != null) {
                Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
                bindView.googleHandler.handleSignInResult(task);
            } else if (requestCode == 64206 && bindView.facebookHandler != null) {
                bindView.facebookHandler.callbackManager.onActivityResult(requestCode, resultCode, data);
            }
        }
        // Tests the switch presenter rather than its view; switchAccount always sets both together.
        if (control.switchPresenter != null && SdkInitializer.requestMode == 2) {
            FacebookLoginPresenter switchView = control.switchView;
            if (requestCode == 1 && switchView.googleHandler != null) {
                Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
                switchView.googleHandler.handleSignInResult(task);
            } else if (requestCode == 64206 && switchView.facebookHandler != null) {
                switchView.facebookHandler.callbackManager.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * 邮箱登录
     *
     * 副作用：将回调存入 GameSdkState.loginCallback
     * @throws NotInitException 未初始化抛出
     */
    public void emailLogin(Activity activity, String email, String password, GameSDKCallback.LoginCallback callback) throws NotInitException {
        // The callback is stored before the init check, so it replaces the previous one even when
        // NotInitException is thrown; every method below follows this order.
        GameSdkState.loginCallback = callback;
        if (!mControl.initialized) {
            throw new NotInitException("please initialize first");
        }
        // A new presenter and stub view are made on each call; nothing from an earlier login is
        // reused.
        ListenerStub stub = new ListenerStub();
        UserLoginPresenter presenter = new UserLoginPresenter();
        presenter.attachView(stub);
        presenter.loginWithEmailPassword(email, password);
    }

    /**
     * 快速登录
     * @throws NotInitException 未初始化抛出
     */
    public void login(Activity activity, GameSDKCallback.LoginCallback callback) throws NotInitException {
        GameSdkState.loginCallback = callback;
        if (!mControl.initialized) {
            throw new NotInitException("please initialize first");
        }

        ListenerStub stub = new ListenerStub();
        UserLoginPresenter presenter = new UserLoginPresenter();
        presenter.attachView(stub);
        // Lookup order: saved user from UserPrefs, then the user cached under appId, else ask
        // the server; a null or empty appId skips the middle step.
        User user = UserPrefs.getUser();
        if (user == null && !TextUtils.isEmpty(GameSdkState.appId)) {
            user = SavedUserLoader.loadUser(GameSdkState.appId);
        }
        if (user != null) {
            presenter.loginWithSession(user.getSessionId());
        } else {
            SessionLoginCallback loginCallback = new SessionLoginCallback(presenter);
            ApiClient.getInstance().api.requestLoginGetUser()
                    .execute(new UserSessionHandler(loginCallback));
        }
    }

    /**
     * 切换用户
     *
     * 副作用：创建切换账号的界面与 presenter，并按登录提供者发起第三方登录。
     * @param loginProvider 登录提供者，比如 "facebook"/"google"
     * @param callback 切换回调
     * @throws NotInitException 未初始化抛出
     */
    public void switchAccount(Activity activity, String loginProvider, GameSDKCallback.SwitchAccountCallback callback) throws NotInitException {
        GameSdkState.switchAccountCallback = callback;
        SdkInitializer control = this.mControl;
        if (!control.initialized) {
            throw new NotInitException("please initialize first");
        }
        // Mode, view and presenter are replaced before the login check, so with no current user
        // the old switch flow is dropped; the missing user is reported as bindAccount does.
        SdkInitializer.requestMode = 2;
        control.switchView = new FacebookLoginPresenter(activity);
        control.switchPresenter = new SwitchAccountPresenter();
        control.switchPresenter.attachView(control.switchView);
        SwitchAccountPresenter presenter = control.switchPresenter;
        if (GameSdkState.currentUser != null) {
            // Switching on a null provider throws NullPointerException; matching is
            // case-sensitive, and an unknown provider starts nothing and calls no callback.
            switch (loginProvider) {
                case "google":
                    if (presenter.isViewAttached()) {
                        presenter.view.loginGoogle(GameSdkState.googleClientId, new SocialIdGuestLoginCallback(presenter));
                    }
                    break;
                case "facebook":
                    if (presenter.isViewAttached()) {
                        presenter.view.loginFacebook(new SocialIdLoginCallback(presenter));
                    }
                    break;
                default:
                    break;
            }
        } else if (GameSdkState.switchAccountCallback != null) {
            GameSdkState.switchAccountCallback.onFailure(
                    ErrorMessages.logAndGetCode(new SDKError(ErrorCode.NOT_LOGGED_IN, "")));
        }
    }

    /**
     * 绑定账户
     *
     * 实现要点：创建绑定界面与 presenter，并根据 providerName 调用相应的登录逻辑以完成绑定。
     *
     * @param providerName 绑定提供者名称
     * @param callback 绑定回调
     * @throws NotInitException 未初始化抛出
     */
    public void bindAccount(Activity activity, String providerName, GameSDKCallback.BindCallback callback) throws NotInitException {
        GameSdkState.bindCallback = callback;
        SdkInitializer control = this.mControl;
        if (!control.initialized) {
            throw new NotInitException("please initialize first");
        }
        // Sets mode 1 so onActivityResult routes Google code 0 and Facebook results to this bind
        // view.
        SdkInitializer.requestMode = 1;
        control.bindView = new FacebookLoginHandler(activity);
        control.bindPresenter = new AccountBinder();
        control.bindPresenter.attachView(control.bindView);
        AccountBinder presenter = control.bindPresenter;
        // As in switchAccount, a missing user is reported through the bind callback, with the
        // value returned by logAndGetCode as the code.
        if (GameSdkState.currentUser == null) {
            GameSDKCallback.BindCallback bindCallback = GameSdkState.bindCallback;
            if (bindCallback != null) {
                bindCallback.onFailure(ErrorMessages.logAndGetCode(new SDKError(ErrorCode.NOT_LOGGED_IN, "")));
            }
        } else {
            // A null providerName throws NullPointerException; an unknown name starts nothing and
            // calls no callback.
            switch (providerName) {
                case "google":
                    if (presenter.isViewAttached()) {
                        presenter.view.loginGoogle(GameSdkState.googleClientId, new GoogleBindCallback(presenter));
                    }
                    break;
                case "facebook":
                    if (presenter.isViewAttached()) {
                        presenter.view.loginFacebook(new FacebookBindCallback(presenter));
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 创建新游戏
     *
     * 副作用：会发起网络请求，结果交给内部回调处理。
     * @param callback 回调
     * @throws NotInitException 未初始化抛出
     */
    public void startNewGame(GameSDKCallback.StartNewGameCallback callback) throws NotInitException {
        GameSdkState.startNewGameCallback = callback;
        if (!mControl.initialized) {
            throw new NotInitException("please initialize first");
        }

        LoginController controller = new LoginController();
        StartGameCallback startGameCallback = new StartGameCallback(controller);
        ApiClient.getInstance().api.requestNewUserLogin()
                .execute(new UserJsonParser(startGameCallback));
    }

    /**
     * 支付
     *
     * @param order SDK 提供的订单信息实体
     * @param callback 支付结果回调
     * @throws NotInitException 未初始化抛出
     */
    public void pay(Activity activity, OrderInfo order, GameSDKCallback.PayCallback callback) throws NotInitException {
        GameSdkState.payCallback = callback;
        if (!mControl.initialized) {
            throw new NotInitException("please initialize first");
        }

        EmptyView view = new EmptyView();
        PayPresenter presenter = new PayPresenter();

        presenter.attachView(view);

        if (GameSdkState.currentUser == null) {
            // The view is attached first so the presenter can report this error through it.
            presenter.handleError(new SDKError(ErrorCode.NOT_LOGGED_IN, "账号未登录"));
            return;
        }

        if (presenter.isViewAttached()) {
            presenter.orderInfo = order;
            // The billing manager is shared with replenishmentOrder and built once from the first
            // Activity passed; later calls reuse it even with a different Activity.
            if (BillingManager.instance == null) {
                BillingManager.instance = new BillingManager(activity);
            }
            presenter.billingHelper = BillingManager.instance;
            // When already connected, products are queried at once; otherwise ConnectCallback
            // continues the purchase after setup finishes.
            if (presenter.billingHelper.billingClient.isReady()) {
                presenter.queryProducts();
                return;
            }

            //not ready, start connecting to google service
            presenter.connected = false;
            presenter.billingHelper.billingClient.startConnection(new BillingSetupListener(new ConnectCallback(presenter)));
            return;
        }

        // Reached only when the view did not attach.
        presenter.handleError(new SDKError(ErrorCode.SDK_INTERNAL_ERROR, "view unattached"));
    }

    /**
     * 补单
     * @throws NotInitException 未初始化抛出
     */
    public void replenishmentOrder(Activity activity) throws NotInitException {
        if (!mControl.initialized) {
            throw new NotInitException("please initialize first");
        }
        // With no user the failure is only logged; no callback is called.
        if (GameSdkState.currentUser == null) {
            ErrorMessages.logAndGetCode(new SDKError(ErrorCode.NOT_LOGGED_IN, ""));
            return;
        }
        // A new restorer is made on each call; only the billing manager is shared.
        PurchaseRestorer helper = new PurchaseRestorer();
        if (BillingManager.instance == null) {
            BillingManager.instance = new BillingManager(activity);
        }
        helper.billingManager = BillingManager.instance;
        if (helper.billingManager.billingClient.isReady()) {
            helper.restorePurchases(activity);
        } else {
            // RestoreCallback keeps the Activity so restoration can run once the connection is set
            // up.
            helper.billingManager.billingClient.startConnection(new BillingSetupListener(new RestoreCallback(helper, activity)));
        }
    }

    /**
     * 设置补单结果回调
     */
    public void setReplenishmentOrderCallback(GameSDKCallback.ReplenishmentOrderCallback callback) {
        // No init check, so this may be set before init.
        GameSdkState.replenishmentOrderCallback = callback;
    }

    /**
     * 显示用户中心
     *
     * 实现：直接启动 Activity（AccountCenterActivity）来展示用户中心 UI。
     * @param context activity 或 application 上下文，用于 startActivity
     * @param callback 用户中心回调
     * @throws NotInitException 未初始化抛出
     */
    public void showAccountCenter(Context context, GameSDKCallback.AccountCenterCallback callback) throws NotInitException {
        GameSdkState.accountCenterCallback = callback;
        if (!mControl.initialized) {
            throw new NotInitException("please initialize first");
        }
        // With no user the failure is only logged; the account center callback is not called.
        if (GameSdkState.currentUser == null) {
            ErrorMessages.logAndGetCode(new SDKError(ErrorCode.NOT_LOGGED_IN, ""));
            return;
        }

        Intent intent = new Intent(context, AccountCenterActivity.class);
        // Outside an activity, the center needs a task of its own.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 邮箱切换
     *
     * 注意：该方法使用 SwitchEmailPresenter 进行邮箱切换处理。
     * @param email 邮箱
     * @param password 密码
     * @param callback 切换结果回调
     * @throws NotInitException 未初始化抛出
     */
    public void switchEmail(String email, String password, GameSDKCallback.SwitchEmailCallback callback) throws NotInitException {
        GameSdkState.switchEmailCallback = callback;
        if (!mControl.initialized) {
            throw new NotInitException("please initialize first");
        }
        // Unlike emailLogin, no view is attached to this presenter.
        SwitchEmailPresenter presenter = new SwitchEmailPresenter();
        presenter.loginWithEmail(email, password);
    }

    /**
     * 设置语言
     * @param language 要设置的语言字符串
     */
    public void setLanguage(String language) {
        // No init check; overwrites the language given to init.
        GameSdkState.language = language;
    }

    /**
     * 获取用户第三方登录列表
     * @return 绑定的名称列表，未登录或无绑定信息时为 null
     * @throws NotInitException 未初始化抛出
     */
    public List<String> getUserBindInfo() throws NotInitException {
        // The init check comes first, so an uninitialized SDK throws even when no user is logged
        // in.
        if (!mControl.initialized) {
            throw new NotInitException("please initialize first");
        }
        User user = GameSdkState.currentUser;
        if (user == null) {
            ErrorMessages.logAndGetCode(new SDKError(ErrorCode.NOT_LOGGED_IN, ""));
            return null;
        }
        return user.getBindings();
    }
}
