/*
 * Stand-in for the platform's API server that the app talks to: accounts, sessions, SMS codes,
 * passwords (the app sends upper-case MD5 hashes; they are stored and compared as sent), real name,
 * phone, avatar and the user's base info.
 */
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLDecoder;
import java.time.LocalDateTime;
import java.util.Base64;
import java.util.UUID;

import stubserver.Store.User;

import static stubserver.StubServer.*;

final class Accounts {

    private Accounts() {
    }

    static void register() {
        route("Account/Login", r -> {
            User u = store.byMobile(r.s("LoginName"));
            if (u == null || !u.pass.equalsIgnoreCase(r.s("LoginPass"))) {
                throw fail("用户名或密码错误");
            }
            u.secretKey = UUID.randomUUID().toString().replace("-", "");
            r.message = "登录成功";
            return loginBean(u);
        });
        route("Account/ValidateLogin", r -> {
            User u = store.users.get(r.uid());
            if (u == null || u.secretKey.isEmpty()) {
                r.message = "登录已失效";
                return "";
            }
            return loginBean(u);
        });
        route("Account/Logout", r -> {
            r.user().secretKey = "";
            r.message = "安全退出成功";
            return "true";
        });
        route("Account/SendSmsCode", r -> {
            String mobile = mobile(r.s("Mobile"));
            int type = r.i("CodeType", 0);
            boolean known = store.byMobile(mobile) != null;
            if ((type == 1 || type == 2) && known) {
                throw fail("该手机号已注册");
            }
            if ((type == 3 || type == 5) && !known) {
                throw fail("该手机号未注册");
            }
            String purpose = type == 1 ? "注册" : type == 2 ? "更换手机号" : type == 3 ? "找回登录密码" : "重置交易密码";
            r.message = "验证码已发送";
            return obj("CodeId", sms(mobile, purpose));
        });
        route("Account/CheckMobile", r -> store.byMobile(mobile(r.s("Mobile"))) != null ? "true" : "false");
        route("Account/Regist", r -> {
            String mobile = mobile(r.s("Mobile"));
            if (store.byMobile(mobile) != null) {
                throw fail("该手机号已注册");
            }
            if (r.s("UserPass").length() != 32) {
                throw fail("密码格式不正确");
            }
            checkSms(r.s("CodeId"), mobile, r.s("SmsCode"));
            User u = new User();
            u.id = store.next("U");
            u.mobile = mobile;
            u.userName = "qr" + mobile.substring(7) + u.id.substring(1);
            u.pass = r.s("UserPass").toUpperCase();
            u.regTime = now();
            BigDecimal gift = dec(store.config("RegisterRedPacket"));
            if (gift.signum() > 0) {
                u.redPackets.add(obj("Id", store.next("R"), "Money", gift, "Name", "注册红包", "ActivityName", "新手注册礼",
                        "CreateTime", now(), "VaildTime", LocalDateTime.now().plusDays(30).format(TIME), "State", "10"));
            }
            u.message("欢迎注册", "恭喜您注册成功，完成实名认证并设置交易密码后即可投资。");
            store.users.put(u.id, u);
            r.message = "注册成功";
            return "true";
        });
        route("Account/ResetLoginPassCheck", r -> {
            User u = store.byMobile(mobile(r.s("Mobile")));
            if (u == null) {
                throw fail("该手机号未注册");
            }
            checkSms(r.s("CodeId"), u.mobile, r.s("SmsCode"));
            u.resetAllowed = true;
            return obj("UserGlobalId", u.id);
        });
        route("Account/ResetLoginPass", r -> {
            User u = store.users.get(r.uid());
            if (u == null || !u.resetAllowed) {
                throw fail("请先验证手机号");
            }
            u.pass = r.s("NewLoginPass").toUpperCase();
            u.resetAllowed = false;
            u.secretKey = "";
            r.message = "密码修改成功";
            return "true";
        });
        route("Account/ChangeLoginPass", r -> {
            User u = r.user();
            if (!u.pass.equalsIgnoreCase(r.s("OldLoginPass"))) {
                throw fail("原登录密码错误");
            }
            u.pass = r.s("NewLoginPass").toUpperCase();
            r.message = "登录密码修改成功";
            return "true";
        });
        route("Account/RealName", r -> {
            User u = r.user();
            if (!u.realName.isEmpty()) {
                throw fail("已完成实名认证");
            }
            if (r.s("Name").isEmpty() || !r.s("IDNo").matches("\\d{17}[\\dXx]")) {
                throw fail("姓名或身份证号码不正确");
            }
            u.realName = r.s("Name");
            u.idNo = r.s("IDNo").toUpperCase();
            r.message = "实名认证成功";
            return "true";
        });
        route("Account/ChangeMobile", r -> {
            User u = r.user();
            String mobile = mobile(r.s("NewMobile"));
            if (store.byMobile(mobile) != null) {
                throw fail("该手机号已注册");
            }
            checkSms(r.s("SmsCodeId"), mobile, r.s("SmsCode"));
            u.mobile = mobile;
            r.message = "手机号修改成功";
            return "";
        });
        route("Account/SetSecretPass", r -> {
            User u = r.user();
            if (!u.tradePass.isEmpty()) {
                throw fail("交易密码已设置");
            }
            u.tradePass = hash(r.s("SecretPass"));
            r.message = "交易密码设置成功";
            return "true";
        });
        route("Account/ResetSecretPassByOldPass", r -> {
            User u = r.user();
            if (u.tradePass.isEmpty() || !u.tradePass.equalsIgnoreCase(r.s("OldSecretPass"))) {
                throw fail("原交易密码错误");
            }
            u.tradePass = hash(r.s("NewSecretPass"));
            r.message = "交易密码修改成功";
            return "true";
        });
        route("Account/ResetSecretPassBySms", r -> {
            User u = r.user();
            checkSms(r.s("SmsCodeId"), u.mobile, r.s("SmsCode"));
            u.tradePass = hash(r.s("NewSecretPass"));
            r.message = "交易密码重置成功";
            return "true";
        });
        route("Account/UploadHeadImage", r -> {
            User u = r.user();
            byte[] image;
            try {
                image = Base64.getMimeDecoder().decode(URLDecoder.decode(r.s("Base64Code"), "UTF-8"));
            } catch (IllegalArgumentException | UnsupportedEncodingException e) {
                throw fail("图片格式不正确");
            }
            if (image.length == 0) {
                throw fail("图片格式不正确");
            }
            u.headPhoto = "img/head/" + u.id + "-" + store.next("") + "." + (r.s("ExtenName").isEmpty() ? "jpg" : r.s("ExtenName"));
            store.images.put(u.headPhoto, image);
            r.message = "头像上传成功";
            return obj("HeadPhoto", r.url(u.headPhoto));
        });
        route("Account/GetUserBaseInfo", r -> {
            User u = r.user();
            int level = (u.realName.isEmpty() ? 0 : 1) + (u.tradePass.isEmpty() ? 0 : 1);
            return obj("EmailRz", "false", "HeadPhoto", r.url(u.headPhoto), "IDRz", String.valueOf(!u.realName.isEmpty()),
                    "IsAutoBidOpen", String.valueOf(u.autoBidOpen), "IsSecretPass", String.valueOf(!u.tradePass.isEmpty()),
                    "Mobile", u.mobile, "MobileRz", "true", "Name", u.realName,
                    "SafetyLevel", level == 0 ? "低" : level == 1 ? "中" : "高", "UserName", u.userName, "VipLevel", u.vipLevel);
        });
        route("Account/GetRiskScore", r -> {
            if (r.user().riskType.isEmpty()) {
                throw fail("未进行风险评测");
            }
            return obj("RiskType", r.user().riskType);
        });
    }

    static JSONObject loginBean(User u) {
        return obj("IDRz", String.valueOf(!u.realName.isEmpty()), "IsSecretPass", String.valueOf(!u.tradePass.isEmpty()),
                "Mobile", u.mobile, "RealName", u.realName, "RegTime", u.regTime, "SecretKey", u.secretKey,
                "UserGlobalId", u.id, "Username", u.userName);
    }

    static String mobile(String mobile) {
        if (!mobile.matches("1\\d{10}")) {
            throw fail("请输入正确的手机号");
        }
        return mobile;
    }

    /** Trade passwords: a 32-character hash as the app sends it. */
    static String hash(String h) {
        if (h.length() != 32) {
            throw fail("交易密码格式不正确");
        }
        return h.toUpperCase();
    }

    /** The trade password check every payment makes. */
    static void checkTradePass(User u, String h) {
        if (u.tradePass.isEmpty()) {
            throw fail("请先设置交易密码");
        }
        if (!u.tradePass.equalsIgnoreCase(h)) {
            throw fail("交易密码错误");
        }
    }
}
