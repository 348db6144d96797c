/*
 * Connects a Unity game to GameCenterSDK, MgDataSdk and XYASDK by filling in the hooks of
 * MainActivityBase. initOnCreate sets up all three SDKs. login then runs doLogin, fetches the
 * token and ssoid, and reports the user through sendCallback and onLoginCallback. pay and
 * submitExtendData turn JSON strings from the game into payment and role reports. These paths
 * share three fields: ssoid is set at login, accountType is set by the verification query, and
 * xyInit is set by XYASDK initialisation and gates most XYASDK calls.
 */
package com.alvinex.wzcq.nearme.gamecenter;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.Toast;

import text.util.TextHelper;

import com.app.dana_sdk.MgDataSdk;
import com.nearme.game.sdk.GameCenterSDK;
import com.nearme.game.sdk.callback.ApiCallback;
import com.nearme.game.sdk.callback.GameExitCallback;
import com.nearme.game.sdk.common.model.biz.PayInfo;
import com.nearme.game.sdk.common.model.biz.ReportUserGameInfoParam;
import com.nearme.game.sdk.common.model.biz.ReqUserInfoParam;
import com.nearme.game.sdk.common.util.AppUtil;
import com.unity3d.player.UnityPlayer;
import com.xy.adsdk.XYASDK;
import com.xy.adsdk.callback.XYAInitCallBack;
import com.xy.adsdk.callback.XYAUpdateCallback;

import game.sdk.data.bean.RoleInfo;
import game.sdk.data.bean.PayData;

import java.util.HashMap;
import java.util.Map;

import my.alvinex.common.MainActivityBase;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends MainActivityBase {

	public static final String	CALLBACK_LOGIN					= "OnTanWanLoginSuc";
	public static final String	CALLBACK_GetOppoSSOID			= "GetOppoSSOID";
	public static final String	CALLBACK_ISLOGINFORMGAMECENTER	= "LoginFormGameCenter";
	public static final String	CALLBACK_ISOPENOPPOCOMMUNITY	= "ISOPENOPPOCOMMUNITY";
	/**
	 * Set once in initOnCreate. It is unboxed there, so it holds a value before any read in this
	 * class.
	 */
	public static Boolean		ISLOGINFORMGAMECENTER;
	public Activity			mActivity;
	/**
	 * Extra values passed with every role report. submitExtendData overwrites "combatValue" on
	 * each call, so the map keeps only the latest power.
	 */
	public Map<String, Number>	ext		= new HashMap<String, Number>();
	/**
	 * Empty until doGetTokenAndSsoid succeeds. The XYASDK login, order, pay and role calls all
	 * pass this value.
	 */
	public String				ssoid	= "";
	/**
	 * Becomes true only when XYASDK.init reports success. Every XYASDK call after login checks it,
	 * except exitApp and the lifecycle and permission forwards.
	 */
	public boolean xyInit=false;

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Every touch goes to the SDK monitor first, then is dispatched as usual. The event is not
		// consumed here.
		GameCenterSDK.getInstance().touchMonitor(event);
		return super.dispatchTouchEvent(event);
	}
/**
 * "2" is the default and the value kept on verification failure. GetVerifiedInfo switches it to
 * "1" on success.
 */
public String accountType="2";
/**
 * The query is asynchronous, so accountType changes only when a callback arrives. onLoginCallback
 * waits a second before reading it.
 */
private void GetVerifiedInfo() {
	GameCenterSDK.getInstance().doGetVerifiedInfo(new ApiCallback() {
	@Override
		public void onFailure(String errMsg, int statusCode) {
				accountType="2";				
		}
 
		@Override
		public void onSuccess(String result) {
			// The field is set before the parse. A result that is not numeric still leaves it at
			// "1", because only the exception is caught.
			accountType="1";
			try{
			Integer.parseInt(result);
			}catch(Exception e){
				e.printStackTrace();
			}
			
		}
	});
	}

	@Override
	public void initOnCreate() {
		mActivity = this;
		// NOTE：请将此处的appKey改为开发者联系工作人员时所获得的appKey
		GameCenterSDK.init("YOUR_APP_SECRET", this);

		ISLOGINFORMGAMECENTER = GameCenterSDK.isFromGameCenter(this, getIntent());
		// Any exception from the Unity message is swallowed, so a failure here does not stop the
		// rest of the setup.
		try {
			if (ISLOGINFORMGAMECENTER)
				UnityPlayer.UnitySendMessage("(KYsdk_callback)", CALLBACK_ISLOGINFORMGAMECENTER, "1");
		} catch (Exception e) {
		}
	
		GameCenterSDK.getInstance().startChildrenMonitor(this);

		// MgDataSdk takes its settings as a string map before init. The activation and grade
		// events are sent right after init.
		HashMap<String, String> config = new HashMap<String, String>();
		config.put(MgDataSdk.MG_APP_ID, "YOUR_MG_APP_ID");
		config.put(MgDataSdk.MG_CHANNEL_TYPE, "2");
		config.put(MgDataSdk.MG_PLAT, "oppo");
	MgDataSdk.init(this.getApplication(), config);
		MgDataSdk.setDebug(Boolean.FALSE);
		MgDataSdk.sendActivationEvent();
		MgDataSdk.sendDupGradeEvent();

		//橙子初始化
		XYASDK.init(this, new XYAInitCallBack() {
			@Override
			public void onSuccess() {
				xyInit = true;
				XYASDK.getOAID();
				
				XYASDK.checkUpdate(new XYAUpdateCallback() {
					@Override
					public void onResult(int retCode, int needUpdate, String msg) {
					}
				});
			}

			@Override
			public void onFail(String errCode, String errMsg) {
				xyInit = false;
				Log.i("数据初始化失败", errCode+":"+errMsg);
			}
		});
		
	}

	/**
	 * Looks up user details for the token and ssoid, then sends a login event to MgDataSdk with
	 * the ad_id and channel values from the response. A missing key throws, and the event is not
	 * sent.
	 */
	private void doGetUserInfoByCpClient(String token, String ssoid) {
		ReqUserInfoParam infoParam = new ReqUserInfoParam(token, ssoid);
		GameCenterSDK.getInstance().doGetUserInfo(infoParam, new ApiCallback() {

			@Override
			public void onSuccess(String result) {
				JSONObject jsonObject;
				try {
					jsonObject = new JSONObject(result);
					HashMap<String, String> extras = new HashMap<String, String>();
					extras.put("ad_id", jsonObject.getString("adId"));
					extras.put("channel", jsonObject.getString("channel"));
					// 登陆成功
					// 1、获取登陆成功返回的user信息
					MgDataSdk.sendLoginEvent(jsonObject.getString("ssoid"), jsonObject.getString("userName"), extras);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onFailure(String exception, int statusCode) {

			}
		});
	}

	@Override
	public  void startGameCenter(){
			GameCenterSDK.getInstance().launchGameCenter(this);
			// The game is finished right after launching the game center, so control passes to
			// that app.
			finishGame();
	}
	
	@Override
	public void login() {
		// On success, the token and ssoid are fetched in a second call. On failure, the SDK's
		// message is shown as a long toast.
		GameCenterSDK.getInstance().doLogin(MainActivity.this, new ApiCallback() {

			@Override

			public void onSuccess(String result) {
				doGetTokenAndSsoid();
			}

			@Override
			public void onFailure(String exception, int statusCode) {
				Toast.makeText(MainActivity.this, exception, Toast.LENGTH_LONG).show();
			}
		});
	}
	public void enterCommunity() {
		GameCenterSDK.getInstance().doGetForumUrl(new ApiCallback() {
			@Override
			public void onFailure(String exception, int statusCode) {

			}

			@Override
			public void onSuccess(String resultStr) {

			}
		});

	}

	/**
	 * Step two of login. The ssoid is stored before the callbacks, so onLoginCallback and the
	 * later XYASDK calls see it. A JSON error stops the whole chain, and no login callback is
	 * sent.
	 */
	public void doGetTokenAndSsoid() {
		GameCenterSDK.getInstance().doGetTokenAndSsoid(new ApiCallback() {
			@Override
			public void onSuccess(String result) {
				JSONObject jsonObject;
				try {
					jsonObject = new JSONObject(result);
					String token = jsonObject.getString("token");
					MainActivity.this.ssoid = jsonObject.getString("ssoid");
					sendCallback(CALLBACK_GetOppoSSOID, ssoid);
					doGetUserInfoByCpClient(token, ssoid);
					onLoginCallback(ssoid, token);

				} catch (JSONException e) {
					e.printStackTrace();

				}
			}

			@Override
			public void onFailure(String exception, int statusCode) {
			}
		});
	}

	@Override
	public void logout() {
		// The game is told about the logout before the exit dialog opens. The process is killed
		// only if the SDK calls exitGame.
		sendLogoutCallback("");
		GameCenterSDK.getInstance().onExit(this, new GameExitCallback() {
			
			@Override
			public void exitGame() {

				XYASDK.exitApp();
				AppUtil.exitGameProcess(MainActivity.this);
			}
		});
	}
	
	
	@Override
	public void logoutAccount() {
		// Unlike logout, this only notifies the game and leaves the process running.
		sendLogoutCallback("");
	}
	@Override
	public void changeAccount() {
		
	}
		
	

@Override
public void login(String id) {
	
	
}

	/**
	 * Sends the login JSON, for example {"userid":"<ssoid>","Token":"<token>"}, under
	 * CALLBACK_LOGIN and turns on the community flag. It then starts verification and, one second
	 * later, logs in to XYASDK with whatever accountType holds by then.
	 */
	public void onLoginCallback(String userid, String Token) {
		JSONObject json = new JSONObject();
		try {
			Log.i("=ssoid=", ssoid);
			json.put("userid", userid);
			json.put("Token", Token);
			sendCallback(CALLBACK_LOGIN, json.toString());/// 发送登录验证数据
			sendCallback(CALLBACK_ISOPENOPPOCOMMUNITY, "true");
			GetVerifiedInfo();
			// The delay gives the GetVerifiedInfo callback time to set accountType. If it replies
			// later than 1000 ms, the default "2" is sent.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					Log.i("玩家类型（2为游客）",accountType);
					if(xyInit){
					//星域平台SDK登录
					XYASDK.login(ssoid,accountType);
					}
				}
			},1000);
			
		} catch (Exception e) {
			
			Log.d("MainActivity",  "登录回调失败");
			
		}
	}

	
	@Override
	public void pay(String jsonString) {
		// Only notify_Uri, amount, app_order_Id, product_Id, sid, product_name and product_desc
		// are stored. The other keys are read and dropped. A JSON error is logged and the code
		// below still runs.
		PayData data = new PayData();
		try {
			JSONObject json = new JSONObject(jsonString);
			if (json.has("app_User_Id"))
				json.getString("app_User_Id");
			if (json.has("game_Role_Id"))
				json.getString("game_Role_Id");
			if (json.has("app_user_Name"))
				json.getString("app_user_Name");
			if (json.has("notify_Uri"))
				data.notifyUri = json.getString("notify_Uri");
			if (json.has("amount"))
				data.amount = json.getString("amount");
			if (json.has("app_Ext1"))
				json.getString("app_Ext1");
			if (json.has("app_Ext2"))
				json.getString("app_Ext2");
			if (json.has("app_name"))
				json.getString("app_name");
			if (json.has("app_order_Id"))
				data.orderId = json.getString("app_order_Id");
			if (json.has("product_Id"))
				data.productId = json.getString("product_Id");
			if (json.has("sid"))
				data.sid = json.getString("sid");
			if (json.has("serverName"))
				json.getString("serverName");
			if (json.has("product_name"))
				data.productName = json.getString("product_name");
			if (json.has("product_desc"))
				data.productDesc = json.getString("product_desc");
			if (json.has("vipLevel"))
				json.getString("vipLevel");
			if (json.has("roleLevel"))
				json.getString("roleLevel");
			if (json.has("gangName"))
				json.getString("gangName");
			if (json.has("createTime"))
				json.getLong("createTime");
			if (json.has("balance"))
				json.getString("balance");
			if (json.has("sign"))
				json.getString("sign");
			if (json.has("extToken"))
				json.getString("extToken");
		} catch (JSONException e) {
			Log.e("Android", TextHelper.newBuilder("支付数据异常  ----- ").append(e.getMessage())
					.toString());
		}
		// amount is taken as whole units. For "6", the constructor gets 6, and setAmount below
		// stores 600.
		int amount = Integer.parseInt(data.amount);
		// The first argument is the current time in milliseconds plus the amount, written as a
		// string.
		PayInfo payInfo = new PayInfo("" + (System.currentTimeMillis() + amount), "自定义字段",
				amount);
		// Colons in the order id become underscores, so "a:b" becomes "a_b". The same value goes
		// to both the SDK order and XYASDK.
		String orderid = data.orderId.replace(":", "_");
		payInfo.setOrder(orderid);
		payInfo.setProductDesc(data.productDesc);
		payInfo.setProductName(data.productName);
		payInfo.setAmount(amount*100);
		payInfo.setAttach(data.sid);
		payInfo.setCallbackUrl(data.notifyUri);
		if (xyInit) {
			// The order is logged to XYASDK before payment starts. XYASDK.pay runs only after
			// GameCenterSDK reports success.
			XYASDK.createOrderLog(MainActivity.this, ssoid, orderid, data.amount, data.productId);
		}
		GameCenterSDK.getInstance().doPay(this, payInfo, new ApiCallback() {
			@Override
			public void onSuccess(String resultStr) { 
	
				if(xyInit){

				XYASDK.pay(ssoid, data.amount, orderid, data.sid,accountType);
				}
			}

			@Override
			public void onFailure(String exception, int statusCode) {

			}
		});
	}

	@Override
	public void submitExtendData(String jsonString) {
		// Each key has its own try, so a missing or badly typed field leaves its RoleInfo default
		// in place without skipping the rest.
		RoleInfo roleInfo = new RoleInfo();
		// 将扩展数据整合到 RoleInfo
		try {
			JSONObject json = new JSONObject(jsonString);
			try {
				if (json.has("dataType"))
					roleInfo.dataType = json.getInt("dataType");
			} catch (Exception e) {
			}
			try {
				if (json.has("userID"))
					json.getString("userID");
			} catch (Exception e) {
			}
			try {
				if (json.has("roleID"))
					roleInfo.roleId = json.getString("roleID");
			} catch (Exception e) {
			}
			try {
				if (json.has("roleName"))
					roleInfo.roleName = json.getString("roleName");
			} catch (Exception e) {
			}
			try {
				if (json.has("roleLevel"))
					roleInfo.roleLevel = json.getString("roleLevel");
			} catch (Exception e) {
			}
			try {
				if (json.has("serverID"))
					roleInfo.serverId = json.getInt("serverID");
			} catch (Exception e) {
			}
			try {
				if (json.has("serverName"))
					roleInfo.serverName = json.getString("serverName");
			} catch (Exception e) {
			}
			try {
				if (json.has("moneyNum"))
					json.getInt("moneyNum");
			} catch (Exception e) {
			}
			try {
				if (json.has("vipLevel"))
					json.getInt("vipLevel");
			} catch (Exception e) {
			}
			try {
				if (json.has("vipExp"))
					json.getInt("vipExp");
			} catch (Exception e) {
			}
			try {
				if (json.has("token"))
					json.getString("token");
			} catch (Exception e) {
			}
			try {
				if (json.has("createRoleTime"))
					json.getLong("createRoleTime");
			} catch (Exception e) {
			}
			try {
				if (json.has("updateRoleTime"))
					json.getLong("updateRoleTime");
			} catch (Exception e) {
			}
			try {
				if (json.has("gangLevel"))
					json.getString("gangLevel");
			} catch (Exception e) {
			}
			try {
				if (json.has("gangID"))
					json.getString("gangID");
			} catch (Exception e) {
			}
			try {
				if (json.has("gangName"))
					json.getString("gangName");
			} catch (Exception e) {
			}
			try {
				if (json.has("gangLeaderName"))
					json.getString("gangLeaderName");
			} catch (Exception e) {
			}
			try {
				if (json.has("rolePower"))
					roleInfo.rolePower = json.getInt("rolePower");
			} catch (Exception e) {
			}
			try {
				if (json.has("professionID"))
					json.getInt("professionID");
			} catch (Exception e) {
			}
			try {
				if (json.has("profession"))
					json.getString("profession");
			} catch (Exception e) {
			}
			try {
				if (json.has("professionRoleID"))
					json.getString("professionRoleID");
			} catch (Exception e) {
			}
			try {
				if (json.has("professionRoleName"))
					json.getString("professionRoleName");
			} catch (Exception e) {
			}
			try {
				if (json.has("gender"))
					json.getString("gender");
			} catch (Exception e) {
			}
			try {
				if (json.has("friendList"))
					json.getString("friendList");
			} catch (Exception e) {
			}
			try {
				if (json.has("extToken"))
					json.getString("extToken");
			} catch (Exception e) {
			}
			try {
				if (json.has("loginExt"))
					json.getString("loginExt");
			} catch (Exception e) {
			}
			try {
				if (json.has("loginTime"))
					json.getString("loginTime");
			} catch (Exception e) {
			}
			try {
				if (json.has("money"))
					json.getInt("money");
			} catch (Exception e) {
			}
		} catch (JSONException e) {
			Log.e("Android", TextHelper.newBuilder("数据上报异常  ----- ").append(e.getMessage())
					.toString());
		}
		String roleid = roleInfo.roleId;
		String rolename = roleInfo.roleName;
		String serverid = String.valueOf(roleInfo.serverId);
		// rolePower is unboxed into the shared map here and reaches GameCenterSDK through
		// sendRoleInfo.
		ext.put("combatValue", roleInfo.rolePower);
		int dataType = roleInfo.dataType;
		// 上报角色信息
		if (dataType != 7) {
			sendRoleInfo(roleInfo);
		}

		// 按数据类型上报
		switch (dataType) {
		// 创建角色
		case 2:
			MgDataSdk.sendCreateRoleEvent(roleid, rolename, serverid);
			if (xyInit) {

				XYASDK.createRole(ssoid, serverid, rolename,accountType);
			}
			break;
		// 登录角色
		case 3:
			MgDataSdk.sendRoleLoginEvent(roleid, rolename, serverid);
			break;
		// 角色升级
		case 4:
			if (xyInit) {

				XYASDK.upgradeLevel(ssoid, serverid, roleInfo.roleLevel);
			}
			break;
		default:
			break;
		}
		
		
	
	}

	/**
	 * roleLevel must be a numeric string, for example "15", which becomes 15. The server id is
	 * sent as text, and the shared ext map goes with it. On failure, a long toast shows the SDK's
	 * message.
	 */
	private void sendRoleInfo(RoleInfo roleInfo) {
		ReportUserGameInfoParam param = new ReportUserGameInfoParam(roleInfo.roleId,
				roleInfo.roleName, Integer.parseInt(roleInfo.roleLevel), roleInfo.serverId + "",
				roleInfo.serverName, "default", ext);
		GameCenterSDK.getInstance().doReportUserGameInfoData(param, new ApiCallback() {
			@Override
			public void onSuccess(String resultStr) {
			}

			@Override
			public void onFailure(String exception, int statusCode) {
				Toast.makeText(MainActivity.this, exception, Toast.LENGTH_LONG).show();
			}
		});
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions,
			int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// The result is passed to XYASDK after the base class has handled it.
		XYASDK.onRequestPermissionsResult(this,requestCode,permissions,grantResults);
	}
//橙子三件套	
	@Override
	public void onPause() {
		// Each lifecycle call runs the base class first, then notifies XYASDK.
		super.onPause();
		XYASDK.onPause(this);
	}
	@Override
	public void onResume() {
		super.onResume();		
		XYASDK.onResume(this);
	}
}
