/*
 * Connects the logged-in user to an online customer-service chat through TOSClientKit. initSdk
 * configures the SDK with enterprise settings and endpoints, extra parameters from app resources,
 * and a Glide-backed image loader. startOnlineChat sends users who are not logged in to
 * registration. Otherwise it builds a connect option from the stored user and shows a loading
 * dialog while connecting. Two static flags, reset at the start of each attempt, make the first
 * success open the chat screen and the first error show a toast, each at most once.
 */
package com.bratalio.chemical.equation.online;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bratalio.chemical.equation.R;
import com.bratalio.chemical.equation.loginAndVip.model.User;
import com.bratalio.chemical.equation.loginAndVip.ui.RegisterActivity;
import com.bratalio.chemical.equation.tinet.ui.OnlineServerActivity;
import com.bratalio.chemical.equation.user.UserManager;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.tinet.oskit.TOSClientKit;
import com.tinet.oskit.listener.TImageLoader;
import com.tinet.oskit.listener.TImageLoaderListener;
import com.tinet.oslib.config.TOSConnectOption;
import com.tinet.oslib.config.TOSInitOption;
import com.tinet.oslib.listener.OnlineConnectResultCallback;

import java.util.HashMap;

public class OnlineChat {



    /**
     * Shared by every attempt and reset in startOnlineChat before connecting. Repeated success or
     * error callbacks from the SDK are then ignored after the first of each kind.
     */
    private static boolean connectSucceeded = false;
    private static boolean connectFailed = false;


    /**
     * Builds a new map on each call from the package name and app string resources. Both initSdk
     * and each connect attempt send it as advance parameters.
     */
    private static HashMap<String, Object> buildParams(Context context) {

        HashMap<String, Object> params = new HashMap<>();

        params.put("", context.getPackageName());
        params.put("", "");
        params.put("", context.getString(R.string.app_name));
        //公司名称
        params.put("", context.getString(R.string.companyname));
        params.put("", context.getString(R.string.channel));


        return params;
    }

    public static void initSdk(Context context) {

        TOSInitOption initOption = new TOSInitOption();
        initOption.setAccessId("");
        initOption.setAccessSecret("");
        initOption.setEnterpriseId(8008154L);
        initOption.setApiUrl("https://octopus-api-1.vlink.cn/api/sdk/v1");
        initOption.setOnlineUrl("https://chat-app-sh.clink.cn");
        // SDK debug output is turned off for this configuration.
        initOption.setDebug(false);

        initOption.setAdvanceParams(buildParams(context));

        //初始化方法
        TOSClientKit.initSDK(context, initOption, new TImageLoader() {
            @Override
            public void loadImage(
                    Context context, Object url,
                    int width, int height,
                    final TImageLoaderListener listener
            ) {
                RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(url).override(width, height);
                // Delivers the drawable to the SDK's listener instead of to a view. A null
                // listener makes both the success and failure callbacks do nothing.
                CustomTarget<Drawable> target = new CustomTarget<Drawable>() {
                    @Override public void onLoadFailed(Drawable errorDrawable) {
                        if (listener != null) {
                            listener.onLoadFailed();
                        }
                    }

                    @Override
                    public void onResourceReady(
                            Drawable resource,
                            Transition<? super Drawable> transition
                    ) {
                        if (listener != null) {
                            listener.onResourceReady(resource);
                        }
                    }
                    @Override public void onLoadCleared(Drawable placeholder) {
                    }
                };
                requestBuilder.into(target);
            }

            @Override public void loadImage(ImageView imageView, Object url) {
                Glide.with(imageView.getContext()).load(url)
                        .error(R.drawable.ti_ic_load_default_image)
                        .placeholder(R.drawable.ti_ic_load_default_image).into(imageView);
            }

            @Override public void loadImage(
                    ImageView imageView, Object url,
                    int placeHolder, int error
            ) {
                // Integer.MIN_VALUE keeps the original image size
                Glide.with(imageView.getContext()).load(url)
                        .override(Integer.MIN_VALUE, Integer.MIN_VALUE).error(error).placeholder(placeHolder).into(imageView);
            }

            // Loads into the view at the requested size, with the default chat image as both
            // placeholder and error image.
            @Override public void loadImage(
                    ImageView imageView, Object url,
                    int width, int height,
                    TImageLoaderListener listener
            ) {
                Glide.with(imageView.getContext()).load(url).override(width, height)
                        .error(R.drawable.ti_ic_load_default_image)
                        .placeholder(R.drawable.ti_ic_load_default_image).into(imageView);
            }
        });
    }



    /**
     * Needs UserManager to report a logged-in user with a stored User. Without a login it only
     * opens registration and returns before any dialog or connection.
     */
    public static void startOnlineChat(Context context) {


        if(!UserManager.getInstance().isLogin()){

            RegisterActivity.launch(context,false);

            return;
        }

        User mUser = UserManager.getInstance().getUser();

        String account;

        // "1".equals is null-safe, so a null login type picks the nickname branch and does not
        // throw.
        if("1".equals(mUser.getLoginType())){
            account = mUser.getUsername();

        }else{

            account = mUser.getNickName();


        }


        TOSConnectOption option = new TOSConnectOption();
        // Concatenating with "" turns a null account into the text "null" for the visitor id,
        // while the nickname receives null itself.
        option.setVisitorId("" + account);
        option.setNickname(account);
        option.setAdvanceParams(buildParams(context));

        // Both flags are cleared so this attempt can dismiss its own dialog even after an earlier
        // attempt set them.
        connectSucceeded = false;
        connectFailed = false;
        // progress dialog shown while connecting
        QMUITipDialog.Builder builder = new  QMUITipDialog.Builder(context);
        builder.setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING);
        builder.setTipWord("正在连接客服");
        QMUITipDialog dialog = builder.create(false);
        dialog.show();

        // The callbacks capture this attempt's dialog. Whichever result arrives first dismisses
        // it: success opens OnlineServerActivity, and an error shows the message in a short toast.
        TOSClientKit.connect(option, new OnlineConnectResultCallback() {
            @Override
            public void onError(int code, String message) {
                if (!connectFailed) {
                    dialog.dismiss();
                    message = TextUtils.isEmpty(message) ? "" : message;
                    Toast.makeText(context, "" + message + "", Toast.LENGTH_SHORT).show();
                    connectFailed = true;
                }
            }

            @Override
            public void onSuccess() {
                if (!connectSucceeded) {
                    dialog.dismiss();
                    context.startActivity(new Intent(context, OnlineServerActivity.class));
                    connectSucceeded = true;
                }
            }
        });

    }



}
