package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** The rules of the stand-in API server that the app's jobs rest on, over HTTP as the app posts. */
public class StubServerTest {

    private static final String DEMO = "U0001", TRADE_PASS = "E10ADC3949BA59ABBE56E057F20F883E";

    @Before
    public void start() throws Exception {
        StubServer.start(0);
    }

    @After
    public void stop() {
        StubServer.stop();
    }

    @Test
    public void bidIsRefusedBeyondRoomOrBalanceOrWithWrongPassword() throws Exception {
        assertEquals("400", bid("1002", "35000.01", TRADE_PASS).getString("ResultCode"));
        assertEquals("400", bid("1003", "60000", TRADE_PASS).getString("ResultCode"));
        assertEquals("交易密码错误", bid("1002", "1000", "00000000000000000000000000000000").getString("ResultMessage"));
        assertEquals("400", bid("1002", "99", TRADE_PASS).getString("ResultCode"));
        assertEquals("52000.00", data("Account/GetEnableMoney", user()).getString("EnableMoney"));
    }

    @Test
    public void bidLowersRoomAndBalanceAndAddsRecordAndPlan() throws Exception {
        JSONObject req = user();
        req.put("LoanId", "1002");
        int recordsBefore = data("Loan/GetLoanBidList", req).getIntValue("RecordCount");
        assertEquals("200", bid("1002", "1000", TRADE_PASS).getString("ResultCode"));
        assertEquals("34000.00", data("Loan/GetLoanInfo", req).getString("SurplusMoaney"));
        assertEquals("51000.00", data("Account/GetEnableMoney", user()).getString("EnableMoney"));
        assertEquals(recordsBefore + 1, data("Loan/GetLoanBidList", req).getIntValue("RecordCount"));
        JSONObject plan = data("Loan/GetLoanRepayList", req);
        assertEquals(3, plan.getIntValue("RecordCount"));
        assertEquals("6000.00", JSON.parseArray(plan.getString("ListData")).stream()
                .map(o -> ((JSONObject) o).getBigDecimal("Bj")).reduce(java.math.BigDecimal.ZERO, java.math.BigDecimal::add).toString());
    }

    @Test
    public void depositoryBidNeedsTheSmsCodeSentToTheContractPhone() throws Exception {
        JSONObject req = user();
        req.put("LoanId", "1005");
        req.put("Amount", "1000");
        String orderNo = data("PzhBid/ThrowBid", req).getString("OrderNo");
        JSONObject confirm = user();
        confirm.put("OrderNo", orderNo);
        String code = StubServer.lastSmsCode("13800138000");
        confirm.put("CheckCode", code.equals("000000") ? "111111" : "000000");
        assertEquals("400", post("PzhBid/CastBidConfirm", confirm).getString("ResultCode"));
        confirm.put("CheckCode", code);
        assertEquals("200", post("PzhBid/CastBidConfirm", confirm).getString("ResultCode"));
        assertEquals("29000.00", data("PzhAccount/AccountInfo", user()).getString("EnableAmount"));
    }

    @Test
    public void registerChecksTheSmsCodeAndLoginChecksThePassword() throws Exception {
        String mobile = "13700137000", pass = "E99A18C428CB38D5F260853678922E03";
        JSONObject sms = new JSONObject();
        sms.put("Mobile", mobile);
        sms.put("CodeType", 1);
        String codeId = data("Account/SendSmsCode", sms).getString("CodeId");
        String code = StubServer.lastSmsCode(mobile);
        assertNotNull(code);
        JSONObject reg = new JSONObject();
        reg.put("Mobile", mobile);
        reg.put("UserPass", pass);
        reg.put("CodeId", codeId);
        reg.put("SmsCode", code.equals("000000") ? "111111" : "000000");
        assertEquals("400", post("Account/Regist", reg).getString("ResultCode"));
        reg.put("SmsCode", code);
        assertEquals("200", post("Account/Regist", reg).getString("ResultCode"));
        sms.put("CodeType", 1);
        assertEquals("该手机号已注册", post("Account/SendSmsCode", sms).getString("ResultMessage"));

        JSONObject login = new JSONObject();
        login.put("LoginName", mobile);
        login.put("LoginPass", "E10ADC3949BA59ABBE56E057F20F883E");
        assertEquals("400", post("Account/Login", login).getString("ResultCode"));
        login.put("LoginPass", pass);
        JSONObject bean = data("Account/Login", login);
        assertEquals(mobile, bean.getString("Mobile"));
        JSONObject uid = new JSONObject();
        uid.put("UserGlobalId", bean.getString("UserGlobalId"));
        assertEquals("0.00", data("Account/GetEnableMoney", uid).getString("EnableMoney"));
        post("Account/Logout", uid);
        assertEquals("401", post("Account/GetEnableMoney", uid).getString("ResultCode"));
    }

    @Test
    public void listsArePaged() throws Exception {
        JSONObject req = new JSONObject();
        req.put("LoanType", 3);
        req.put("TypeId", "10");
        req.put("PageSize", 3);
        req.put("PageIndex", 1);
        JSONObject first = data("Loan/GetLoanShareList", req);
        req.put("PageIndex", 2);
        JSONObject second = data("Loan/GetLoanShareList", req);
        req.put("PageIndex", 3);
        JSONArray third = JSON.parseArray(data("Loan/GetLoanShareList", req).getString("ListData"));
        assertEquals(4, first.getIntValue("RecordCount"));
        assertEquals(3, JSON.parseArray(first.getString("ListData")).size());
        assertEquals("1009", JSON.parseArray(second.getString("ListData")).getJSONObject(0).getString("Id"));
        assertEquals(0, third.size());
    }

    private static JSONObject user() {
        JSONObject o = new JSONObject();
        o.put("UserGlobalId", DEMO);
        return o;
    }

    private static JSONObject bid(String loanId, String money, String tradePass) throws Exception {
        JSONObject o = user();
        o.put("LoanId", loanId);
        o.put("BidMoney", money);
        o.put("SecretPass", tradePass);
        return post("Bid/CreateLoanBid", o);
    }

    private static JSONObject data(String path, JSONObject body) throws Exception {
        JSONObject reply = post(path, body);
        assertEquals(reply.getString("ResultMessage"), "200", reply.getString("ResultCode"));
        return JSON.parseObject(reply.getString("Data"));
    }

    private static JSONObject post(String path, JSONObject body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + StubServer.port() + "/v1/" + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toJSONString().getBytes(StandardCharsets.UTF_8));
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = c.getInputStream()) {
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                bytes.write(buf, 0, n);
            }
        }
        return JSON.parseObject(new String(bytes.toByteArray(), StandardCharsets.UTF_8));
    }
}
