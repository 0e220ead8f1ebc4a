/*
 * A small working replacement of the app's payroll server (and of its error report server), for
 * the tests and the run command; not the real server. It listens on 127.0.0.1:80 (http) and
 * 127.0.0.1:443 (https), answers POSTs to .../request_handler.php by their reqCode as
 * shared/PAYROLL-SERVER.md describes, and serves stored pictures at GET .../uploads/<name>.
 * Every answer is computed from the request and what it holds: its data file (system property
 * payroll.data, default stubs/payroll-data.json) plus what earlier requests stored (users, codes,
 * photos, messages, error reports). The https key store comes from the system properties
 * payroll.keystore and payroll.keystore.password.
 */
package payroll;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONObject;

public class PayrollServer {
    /** The keys of the app's Form 16 template, in its order. */
    private static final String[] FORM16 = {"employername", "employertan", "empname", "empno", "pan",
            "designation", "assessmentyear", "periodfrom", "periodto", "grosssalary", "standarddeduction",
            "deduction80c", "taxableincome", "totaltax", "taxdeducted"};

    private final JSONObject employees;
    private final List<JSONObject> users = new ArrayList<>();
    private final List<JSONObject> messages = new ArrayList<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final List<JSONObject> reports = new ArrayList<>();
    private final List<String> plainHttpCodes = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();
    private ExecutorService executor;
    private HttpServer http;
    private HttpsServer https;

    private PayrollServer(JSONObject data) throws Exception {
        employees = data.getJSONObject("employees");
        JSONArray u = data.getJSONArray("users"), m = data.getJSONArray("messages");
        for (int i = 0; i < u.length(); i++) users.add(u.getJSONObject(i));
        for (int i = 0; i < m.length(); i++) messages.add(m.getJSONObject(i));
        JSONObject pictures = data.getJSONObject("uploads");
        for (Iterator<String> it = pictures.keys(); it.hasNext(); ) {
            String name = it.next();
            uploads.put(name, decode(pictures.getString(name)));
        }
    }

    /** Loads the data file afresh and listens on 127.0.0.1:80 (http) and 127.0.0.1:443 (https). */
    public static PayrollServer start() {
        PayrollServer server = null;
        try {
            String path = System.getProperty("payroll.data", "stubs/payroll-data.json");
            String text = new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
            server = new PayrollServer(new JSONObject(text));
            SSLContext tls = tlsContext();
            InetAddress local = InetAddress.getByAddress(new byte[] {127, 0, 0, 1});
            server.executor = Executors.newCachedThreadPool();
            // each is started at once: one bound but never started would keep its port after stop()
            server.http = server.serve(HttpServer.create(new InetSocketAddress(local, 80), 0));
            HttpsServer https = HttpsServer.create(new InetSocketAddress(local, 443), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(tls));
            server.https = server.serve(https);
            return server;
        } catch (Exception e) {
            if (server != null) server.stop();
            throw new IllegalStateException("payroll server: cannot start: " + e, e);
        }
    }

    private <T extends HttpServer> T serve(T server) {
        server.createContext("/", this::handle);
        server.setExecutor(executor);
        server.start();
        return server;
    }

    private static SSLContext tlsContext() throws Exception {
        String path = System.getProperty("payroll.keystore");
        if (path == null) throw new IllegalStateException("system property payroll.keystore is not set");
        char[] password = System.getProperty("payroll.keystore.password", "").toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12", "SUN");
        try (InputStream in = new FileInputStream(path)) {
            keys.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, password);
        SSLContext context = SSLContext.getInstance("TLS"); // no provider named: under Robolectric it is Conscrypt's
        context.init(kmf.getKeyManagers(), null, null);
        return context;
    }

    /** Stops both listeners, so that the ports are free again. */
    public void stop() {
        if (http != null) http.stop(0);
        if (https != null) https.stop(0);
        if (executor != null) executor.shutdownNow();
        http = null;
        https = null;
        executor = null;
    }

    /** The code last mailed to that employee (reqCode 15) and not used yet, or null. */
    public synchronized String lastCode(String empNo) {
        return codes.get(empNo);
    }

    /** The error reports (reqCode 12) kept so far, oldest first. */
    public synchronized List<JSONObject> reports() {
        return new ArrayList<>(reports);
    }

    /** The reqCodes of the requests that came over plain http, oldest first. */
    public synchronized List<String> plainHttpCodes() {
        return new ArrayList<>(plainHttpCodes);
    }

    /** The live data object of that employee (changes to it show in later answers), or null. */
    public JSONObject employee(String empNo) {
        return empNo == null ? null : employees.optJSONObject(empNo);
    }

    private void handle(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getPath(), method = ex.getRequestMethod();
            int at = path.lastIndexOf("/uploads/");
            if (method.equals("GET") && at >= 0) {
                String name = path.substring(at + "/uploads/".length());
                byte[] picture;
                synchronized (this) {
                    picture = uploads.get(name);
                }
                if (picture == null) send(ex, 404, errors("no such picture"));
                else send(ex, 200, name.endsWith(".png") ? "image/png" : "image/jpeg", picture);
            } else if (method.equals("POST") && path.endsWith("request_handler.php")) {
                JSONObject request;
                try {
                    request = new JSONObject(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                } catch (Exception e) {
                    send(ex, 400, errors("the body is not a JSON object"));
                    return;
                }
                JSONObject answer;
                synchronized (this) {
                    if (!(ex instanceof HttpsExchange)) plainHttpCodes.add(request.optString("reqCode"));
                    answer = answer(request);
                }
                if (answer == null) send(ex, 400, errors("unknown reqCode"));
                else send(ex, 200, answer);
            } else {
                send(ex, 404, errors("not found"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                send(ex, 500, errors("server error: " + e));
            } catch (Exception ignored) {
                // the answer had already begun
            }
        } finally {
            ex.close();
        }
    }

    private JSONObject answer(JSONObject q) throws Exception {
        switch (q.optString("reqCode")) {
            case "1": return register(q);
            case "2": return login(q);
            case "3": return userInfo(q);
            case "4": return rows(q, "salary", true, "ED_CODE_DESC", "PAYPERIOD", "RATE", "AMOUNT");
            case "5": return rows(q, "leave", false, "leavecode", "fromdate", "todate", "daysno", "reason");
            case "6": return rows(q, "bills", true, "Description", "payperiod", "billno", "billdate", "amount");
            case "7": return pfNps(q);
            case "8": return sendMessage(q);
            case "10": return latestMessage();
            case "11": return incomeTax(q);
            case "12": return errorReport(q);
            case "13": return form16(q);
            case "14": return uploadPhoto(q);
            case "15": return passwordCode(q);
            case "16": return newPassword(q);
            default: return null;
        }
    }

    private JSONObject register(JSONObject q) throws Exception {
        String empNo = arg(q, "empNo"), name = arg(q, "userName"), password = arg(q, "password");
        JSONObject emp = employee(empNo);
        JSONArray errors = new JSONArray();
        if (emp == null || !emp.optString("dob").equals(arg(q, "dob")))
            errors.put("Employee number and date of birth do not match");
        if (name.isEmpty() || password.isEmpty()) errors.put("User name and password are required");
        else if (findUser("user_name", name) != null) errors.put("User name is already taken");
        if (emp != null && findUser("emp_no", empNo) != null) errors.put("Employee is already registered");
        if (errors.length() == 0)
            users.add(new JSONObject().put("user_name", name).put("password", password).put("emp_no", empNo)
                    .put("user_type", "0").put("email", arg(q, "email")));
        return new JSONObject().put("success", errors.length() == 0 ? 1 : 0).put("errors", errors);
    }

    private JSONObject login(JSONObject q) throws Exception {
        JSONObject u = findUser("user_name", arg(q, "userName"));
        if (u == null || !u.optString("password").equals(q.optString("password")))
            return errors("Wrong user name or password").put("success", 0);
        JSONObject user = copy(new JSONObject(), u, "emp_no", "user_name", "user_type")
                .put("pass", u.optString("password"));
        return new JSONObject().put("success", 1).put("user", user);
    }

    private JSONObject userInfo(JSONObject q) throws Exception {
        JSONObject emp = employee(arg(q, "empNo"));
        if (emp == null) return errors("Employee not found");
        return errors().put("user", copy(new JSONObject(), emp, "empname", "department", "designation",
                "date_of_birth", "railway_join_date", "billunit", "retirement_date", "pan", "pranno"));
    }

    /** Salary (4), leave (5), bills (6): the employee's rows (byMonth: of that year and month, 1-12). */
    private JSONObject rows(JSONObject q, String kind, boolean byMonth, String... fields) throws Exception {
        JSONObject emp = employee(arg(q, "empNo"));
        JSONArray rows = emp == null ? null : emp.optJSONArray(kind), out = new JSONArray();
        int year = number(arg(q, "year")), month = number(arg(q, "month"));
        for (int i = 0; rows != null && i < rows.length(); i++) {
            JSONObject row = rows.optJSONObject(i);
            if (row != null && (!byMonth || row.optInt("year", -1) == year && row.optInt("month", -1) == month))
                out.put(copy(new JSONObject(), row, fields));
        }
        return errors().put(kind, out);
    }

    /** PF (pf "1") when the employee has PF values, else NPS (pf "0"); joinDate is not used. */
    private JSONObject pfNps(JSONObject q) throws Exception {
        JSONObject emp = employee(arg(q, "empNo"));
        JSONObject pf = emp == null ? null : emp.optJSONObject("pf");
        JSONObject nps = emp == null ? null : emp.optJSONObject("nps");
        JSONArray out = new JSONArray();
        if (pf != null)
            out.put(copy(copy(new JSONObject(), emp, "empname", "designation", "billunit"), pf,
                    "ob", "credit", "cb", "tw", "fw", "status"));
        else if (nps != null)
            out.put(copy(copy(new JSONObject(), emp, "empname", "designation"), nps,
                    "edcode", "payperiod", "description", "amount"));
        return errors().put("pf", pf != null ? "1" : "0").put("pfnps", out);
    }

    private JSONObject sendMessage(JSONObject q) throws Exception {
        JSONObject u = authUser(arg(q, "empNo"), q.optString("password"));
        byte[] picture = arg(q, "image").isEmpty() ? null : decode(arg(q, "image"));
        String error = u == null ? "Invalid credentials"
                : !u.optString("user_type").equals("1") ? "This user may not post messages"
                : picture != null && picture.length == 0 ? "The picture is not valid base64" : null;
        if (error != null) return errors(error).put("submitMsg", 0);
        int id = 0;
        for (JSONObject m : messages) id = Math.max(id, number(m.optString("msg_id")));
        String img = picture == null ? "" : "msg" + (id + 1) + ".jpg";
        if (picture != null) uploads.put(img, picture);
        messages.add(new JSONObject().put("msg_id", String.valueOf(id + 1)).put("msg", q.optString("msg"))
                .put("img", img).put("empno", u.optString("emp_no")));
        return errors().put("submitMsg", 1);
    }

    private JSONObject latestMessage() throws Exception {
        JSONArray out = new JSONArray();
        if (!messages.isEmpty()) {
            JSONObject m = messages.get(messages.size() - 1), emp = employee(m.optString("empno"));
            JSONObject user = new JSONObject().put("empno", m.optString("empno"))
                    .put("empname", emp == null ? "" : emp.optString("empname"));
            out.put(copy(new JSONObject(), m, "msg_id", "msg", "img").put("user", user));
        }
        return errors().put("msg", out);
    }

    /** Income tax (11): the employee's 27 income tax values, as held in the data. */
    private JSONObject incomeTax(JSONObject q) throws Exception {
        JSONObject emp = employee(arg(q, "empNo")), tax = emp == null ? null : emp.optJSONObject("incomeTax");
        if (tax == null) return errors("No income tax details found").put("itDetails", new JSONArray());
        JSONObject details = new JSONObject();
        for (Iterator<String> it = tax.keys(); it.hasNext(); ) copy(details, tax, it.next());
        return errors().put("itDetails", new JSONArray().put(details));
    }

    private JSONObject errorReport(JSONObject q) throws Exception {
        reports.add(q);
        String firstLine = q.optString("Error").split("\\R", 2)[0];
        System.out.println("payroll server: error report from " + q.optString("userId") + ": " + firstLine);
        return new JSONObject().put("success", 1);
    }

    private JSONObject form16(JSONObject q) throws Exception {
        String empNo = arg(q, "empNo");
        JSONObject emp = employee(empNo), values = emp == null ? null : emp.optJSONObject("form16");
        if (authUser(empNo, q.optString("password")) == null)
            return errors("Invalid credentials").put("form16", new JSONArray());
        if (values == null) return errors("No Form 16 details found").put("form16", new JSONArray());
        JSONObject form = new JSONObject();
        for (String key : FORM16)
            form.put(key, values.has(key) ? values.optString(key) : key.equals("empno") ? empNo : emp.optString(key));
        return errors().put("form16", new JSONArray().put(form));
    }

    /** Upload photo (14): stored as uploads/<empNo>.png, whatever the picture's own format. */
    private JSONObject uploadPhoto(JSONObject q) throws Exception {
        String empNo = arg(q, "empNo");
        byte[] picture = decode(arg(q, "image"));
        if (employee(empNo) == null) return errors("Employee not found").put("success", 0);
        if (picture.length == 0) return errors("No valid picture given").put("success", 0);
        uploads.put(empNo + ".png", picture);
        return errors().put("success", 1);
    }

    private JSONObject passwordCode(JSONObject q) throws Exception {
        String empNo = arg(q, "empNo");
        JSONObject u = empNo.isEmpty() ? null : findUser("emp_no", empNo);
        if (u == null) return errors("Employee is not registered").put("success", 0);
        String code = String.valueOf(100000 + random.nextInt(900000));
        codes.put(empNo, code);
        System.out.println("payroll server: mail to " + u.optString("email") + ": your code is " + code);
        return errors().put("success", 1);
    }

    /** New password (16): the app sends the employee number under "email". */
    private JSONObject newPassword(JSONObject q) throws Exception {
        String empNo = arg(q, "email"), code = codes.get(empNo), password = arg(q, "password");
        JSONObject u = empNo.isEmpty() ? null : findUser("emp_no", empNo);
        if (u == null || code == null || !code.equals(arg(q, "pass_code")) || password.isEmpty())
            return errors("Wrong code").put("success", 0);
        u.put("password", password);
        codes.remove(empNo);
        return errors().put("success", 1);
    }

    private JSONObject findUser(String key, String value) {
        for (JSONObject u : users) if (u.optString(key).equals(value)) return u;
        return null;
    }

    /** Checks empNo and password like login: the registered user, or null. */
    private JSONObject authUser(String empNo, String password) {
        JSONObject u = empNo.isEmpty() ? null : findUser("emp_no", empNo);
        return u != null && u.optString("password").equals(password) ? u : null;
    }

    private static String arg(JSONObject q, String key) {
        return q.optString(key).trim();
    }

    private static int number(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return Integer.MIN_VALUE;
        }
    }

    /** Base64 with or without line breaks (Android's Base64.DEFAULT); empty bytes when not base64. */
    private static byte[] decode(String text) {
        try {
            return Base64.getMimeDecoder().decode(text);
        } catch (IllegalArgumentException e) {
            return new byte[0];
        }
    }

    /** Copies those keys as strings ("" when missing) and returns into. */
    private static JSONObject copy(JSONObject into, JSONObject from, String... keys) throws Exception {
        for (String key : keys) into.put(key, from.optString(key));
        return into;
    }

    /** A new answer holding "errors": the given reasons (none: an empty list). */
    private static JSONObject errors(String... reasons) throws Exception {
        JSONArray list = new JSONArray();
        for (String reason : reasons) list.put(reason);
        return new JSONObject().put("errors", list);
    }

    private static void send(HttpExchange ex, int status, JSONObject body) throws Exception {
        send(ex, status, "application/json; charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws Exception {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.getResponseHeaders().set("Connection", "close"); // no kept connection outlives a stop()
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        ex.getResponseBody().write(body);
    }
}
