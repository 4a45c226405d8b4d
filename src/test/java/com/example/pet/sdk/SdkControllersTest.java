package com.example.pet.sdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.example.pet.Wait;
import com.example.pet.sdk.controller.BoDelegate;
import com.example.pet.sdk.controller.PushController;
import com.example.pet.sdk.controller.RegisterController;
import com.example.pet.sdk.controller.datamodel.ControllerResult;
import com.example.pet.sdk.controller.datamodel.CtrlRetCode;
import com.example.pet.sdk.controller.datamodel.NetRequestType;
import com.example.pet.sdk.http.HttpAPI;
import com.example.pet.sdk.http.HttpCallBackIF;
import com.example.pet.sdk.http.HttpURLAndAPIId;
import com.example.pet.sdk.http.MyResultInfo;
import com.example.pet.util.Constant;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J23: the sdk controllers reach the server through HttpAPI and report through BoDelegate. */
@RunWith(RobolectricTestRunner.class)
public class SdkControllersTest {

	/** Each report as "finished TYPE retCode" or "error TYPE code". */
	private final List<String> reports = new ArrayList<String>();
	private MyResultInfo lastResult;

	private final BoDelegate delegate = new BoDelegate() {
		@Override
		public void OnNetRequestFinished(NetRequestType netReqType, ControllerResult ctrlRes) {
			if (ctrlRes.getObj() != null) {
				lastResult = (MyResultInfo) ctrlRes.getObj();
			}
			reports.add("finished " + netReqType + " " + ctrlRes.getRetCode());
		}

		@Override
		public void OnNetRequestError(NetRequestType netReqType, int errorType) {
			reports.add("error " + netReqType + " " + errorType);
		}
	};

	private String next() {
		int before = reports.size();
		Wait.until(() -> reports.size() > before);
		return reports.get(before);
	}

	@Test
	public void registerThenLoginAndGetPassword() {
		RegisterController controller = new RegisterController(delegate);
		String name = "u" + System.nanoTime();
		controller.manualRegister(Constant.TYPE, Constant.MOD_MEMBER, Constant.CENTERKEY, Constant.USER,
				Constant.AC_REGISTER, Constant.TYPEID, name, "pw1", "pw1", name + "@pet.example");
		assertEquals("finished TYPE_MANUALREGISTER 2", next());
		assertEquals(1, lastResult.getMyResult().getCode());

		controller.login(Constant.TYPE, Constant.MOD_MEMBER, Constant.CENTERKEY, Constant.USER,
				"login", name, "pw1");
		assertEquals("finished TYPE_RLOGIN 2", next());
		assertEquals("登录成功", lastResult.getMyResult().getMsg());

		controller.getPassword(Constant.TYPE, Constant.MOD_MEMBER, Constant.CENTERKEY, Constant.USER,
				Constant.AC_GETPASSWORD, name, name + "@pet.example");
		assertEquals("finished TYPE_GETPASSWORD 2", next());
		assertEquals(1, lastResult.getMyResult().getCode());
	}

	@Test
	public void wrongPasswordTakenNameAndUnknownUserComeBackAsErrorsOrNoData() {
		RegisterController controller = new RegisterController(delegate);
		controller.login(Constant.TYPE, Constant.MOD_MEMBER, Constant.CENTERKEY, Constant.USER,
				"login", "petfan", "wrong");
		assertEquals("error TYPE_RLOGIN " + CtrlRetCode.CTRLRET_ERR_DATA, next());

		controller.manualRegister(Constant.TYPE, Constant.MOD_MEMBER, Constant.CENTERKEY, Constant.USER,
				Constant.AC_REGISTER, Constant.TYPEID, "petfan", "a", "a", "x@pet.example");
		assertEquals("error TYPE_MANUALREGISTER " + CtrlRetCode.CTRLRET_ERR_DATA, next());

		controller.getPassword(Constant.TYPE, Constant.MOD_MEMBER, Constant.CENTERKEY, Constant.USER,
				Constant.AC_GETPASSWORD, "nobody" + System.nanoTime(), "x@pet.example");
		assertEquals("finished TYPE_GETPASSWORD " + CtrlRetCode.CTRLRET_NODATA, next());
	}

	@Test
	public void addPushReportsTypePush() {
		new PushController(delegate).addPush(Constant.TYPE, "push", Constant.CENTERKEY, Constant.USER, 7, "hello");
		assertEquals("finished TYPE_PUSH 2", next());
		assertEquals(1, lastResult.getMyResult().getCode());
	}

	@Test
	public void aReplyWithNoResultIsAnErrorOfItsOwnRequest() {
		new RegisterController(delegate).onHttpSuccess(HttpURLAndAPIId.RLOGIN.apiId, null, "");
		assertEquals("error TYPE_RLOGIN " + CtrlRetCode.CTRLRET_ERR_DATA, reports.get(0));
	}

	@Test
	public void clearCallBackSilencesEveryRequestStillRunning() throws Exception {
		HttpAPI api = new HttpAPI(new HttpCallBackIF() {
			public void onHttpError(int apiId, int errorNo) {
				reports.add("error " + apiId);
			}

			public void onHttpSuccess(int apiId, MyResultInfo resultInfo, String response) {
				reports.add("success " + apiId);
			}
		});
		for (int i = 0; i < 2; i++) {
			api.rlogin(Constant.TYPE, Constant.MOD_MEMBER, Constant.CENTERKEY, Constant.USER, "login", "nobody", "pw");
		}
		api.clearCallBack();
		long end = System.currentTimeMillis() + 2000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		assertEquals(0, reports.size());
	}
}
