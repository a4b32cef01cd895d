/*
 * Stand-in for the lender's server, which can't be had here: serves the app's endpoints on
 * 127.0.0.1 port 80 (stubs/hosts points the app's host names at it), from in-memory users,
 * parties, loans and payments. Payments made through it change every later answer.
 */
package financeserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class FinanceServer {
    static final DateTimeFormatter DATE_IN = DateTimeFormatter.ofPattern("d/M/yyyy");
    static final DateTimeFormatter DATE_OUT = DateTimeFormatter.ofPattern("dd/MM/yyyy");
    static final long OPENING_CASH = 100000;
    static final long PENALTY_PER_MISSED_EMI = 10;

    record User(String password, String userType, String status) {}
    record Party(String id, String name, String fatherName, String address) {
        String nameWithId() { return name + "-" + id; }
    }
    record Loan(String allotmentNo, Party party, LocalDate date, long amount, long recovery, long fileCharge, long dailyEmi) {}
    record Payment(Loan loan, String userId, LocalDate date, long amount) {}

    final Map<String, User> users = new HashMap<>();
    final Map<String, Loan> loans = new LinkedHashMap<>();
    final List<Party> parties = new ArrayList<>();
    final List<Payment> payments = new ArrayList<>();
    private static HttpServer server;
    /** While set, every request is answered 503 with this body, as a gateway does while the server is down. */
    public static volatile String outage;

    FinanceServer() {
        users.put("admin", new User("admin123", "admin", "active"));
        users.put("ravi", new User("ravi123", "collector", "active"));
        users.put("mohan", new User("mohan123", "collector", "blocked"));
        Party ramesh = party("1", "Ramesh Kumar", "Suresh Kumar", "12 Main Road");
        Party sita = party("2", "Sita Devi", "Ram Lal", "4 Station Road");
        Party rameshChand = party("3", "Ramesh Chand", "Mohan Chand", "7 Market Lane");
        loan("A101", ramesh, "1/11/2026", 10000, 12000, 500, 120);
        loan("A102", ramesh, "15/11/2026", 5000, 6000, 250, 60);
        loan("B201", sita, "5/11/2026", 20000, 24000, 1000, 240);
        loan("C301", rameshChand, "20/11/2026", 8000, 9600, 400, 96);
        payments.add(new Payment(loans.get("A101"), "ravi", date("2/11/2026"), 120));
        payments.add(new Payment(loans.get("A101"), "ravi", date("6/11/2026"), 120));
        payments.add(new Payment(loans.get("B201"), "ravi", date("6/11/2026"), 240));
        payments.add(new Payment(loans.get("B201"), "admin", date("6/11/2026"), 240));
    }

    private Party party(String id, String name, String fatherName, String address) {
        Party p = new Party(id, name, fatherName, address);
        parties.add(p);
        return p;
    }

    private void loan(String no, Party p, String date, long amount, long recovery, long fileCharge, long dailyEmi) {
        loans.put(no, new Loan(no, p, date(date), amount, recovery, fileCharge, dailyEmi));
    }

    /** Starts the server once per JVM on 127.0.0.1:80. */
    public static synchronized void start() throws IOException {
        if (server != null) return;
        FinanceServer finance = new FinanceServer();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        server.createContext("/", finance::handle);
        server.start();
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        if (outage != null) {
            send(exchange, 503, outage.getBytes(StandardCharsets.UTF_8));
            return;
        }
        Map<String, String> q = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            q.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        Object answer;
        switch (exchange.getRequestURI().getPath()) {
            case "/APP/myLoginPageJson.xhtml" -> answer = login(q.get("userId"), q.get("password"));
            case "/APP/myPartyAutoCompleteJson.xhtml" -> answer = partiesLike(q.get("name"));
            case "/APP/myPartyAllotmentNoJson.xhtml" -> answer = allotments(q.get("name"));
            case "/APP/myLoanDetailJson.xhtml" -> answer = loanDetail(q.get("name"), q.get("allotmentNo"));
            case "/APP/myPayEmiJson.xhtml" -> answer = pay(q.get("userid"), q.get("allotmentNo"), q.get("payDateStr"), q.get("amount"));
            case "/APP/myLoanStatementJson.xhtml" -> answer = statement(q.get("allotmentNo"));
            case "/APP/myLoanEmiByAppJson.xhtml" -> answer = paidBy(q.get("userid"), q.get("payDateStr"));
            case "/APP/myDailyBalanceReportJson.xhtml" -> answer = dailyBalance(q.get("sDate"), q.get("eDate"));
            case "/app/myDashBoardJson.xhtml" -> {
                User u = users.get(q.get("userid"));
                answer = Map.of("track", List.of(Map.of("st", u == null ? "unknown" : u.status())));
            }
            default -> {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        send(exchange, 200, new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private List<Map<String, String>> login(String userId, String password) {
        User u = users.get(userId);
        if (u == null || !u.password().equals(password)) return List.of(Map.of("st", "Invalid user id or password"));
        return List.of(Map.of("st", "success", "userType", u.userType()));
    }

    private List<Map<String, String>> partiesLike(String text) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Party p : parties) {
            if (p.name().toLowerCase().contains(text.toLowerCase())) out.add(Map.of("nameWithId", p.nameWithId()));
        }
        return out;
    }

    private List<Map<String, String>> allotments(String nameWithId) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Loan l : loans.values()) {
            if (l.party().nameWithId().equals(nameWithId)) {
                out.add(Map.of("label", l.allotmentNo() + " (" + DATE_OUT.format(l.date()) + ")", "value", l.allotmentNo()));
            }
        }
        return out;
    }

    private long paid(Loan loan) {
        return payments.stream().filter(p -> p.loan() == loan).mapToLong(Payment::amount).sum();
    }

    private List<Map<String, String>> loanDetail(String nameWithId, String allotmentNo) {
        Loan l = loans.get(allotmentNo);
        if (l == null || !l.party().nameWithId().equals(nameWithId)) return List.of();
        long paid = paid(l);
        long left = l.recovery() - paid;
        long dueEmis = Math.min(ChronoUnit.DAYS.between(l.date(), LocalDate.now()), l.recovery() / l.dailyEmi());
        long missed = Math.max(0, dueEmis - paid / l.dailyEmi());
        Map<String, String> m = new HashMap<>();
        m.put("partyName", l.party().name());
        m.put("fatherName", l.party().fatherName());
        m.put("address", l.party().address());
        m.put("loanDate", DATE_OUT.format(l.date()));
        m.put("loanAmount", String.valueOf(l.amount()));
        m.put("recoveryAmount", String.valueOf(l.recovery()));
        m.put("fileCharge", String.valueOf(l.fileCharge()));
        m.put("dailyEmi", String.valueOf(l.dailyEmi()));
        m.put("receiveAmount", String.valueOf(paid));
        m.put("tillLeftAmt", String.valueOf(left));
        m.put("tillLeftEmi", String.valueOf((left + l.dailyEmi() - 1) / l.dailyEmi()));
        m.put("duePenalty", String.valueOf(missed * PENALTY_PER_MISSED_EMI));
        return List.of(m);
    }

    private List<Map<String, String>> pay(String userId, String allotmentNo, String date, String amount) {
        Loan l = loans.get(allotmentNo);
        String st;
        if (l == null) {
            st = "No loan found for allotment no " + allotmentNo;
        } else if (amount == null || !amount.matches("\\d+") || Long.parseLong(amount) == 0) {
            st = "Amount must be a whole number above 0";
        } else {
            payments.add(new Payment(l, userId, date(date), Long.parseLong(amount)));
            st = "Payment Request Sent Successfully";
        }
        return List.of(Map.of("st", st));
    }

    private List<Map<String, String>> statement(String allotmentNo) {
        Loan l = loans.get(allotmentNo);
        List<Map<String, String>> out = new ArrayList<>();
        long paidSoFar = 0;
        for (Payment p : payments.stream().filter(p -> p.loan() == l).sorted((a, b) -> a.date().compareTo(b.date())).toList()) {
            long day = ChronoUnit.DAYS.between(l.date(), p.date());
            paidSoFar += p.amount();
            Map<String, String> m = new HashMap<>();
            m.put("sno", String.valueOf(out.size() + 1));
            m.put("strEntryDate", DATE_OUT.format(p.date()));
            m.put("day", String.valueOf(day));
            m.put("perDayAmount", String.valueOf(l.dailyEmi()));
            m.put("paidAmount", String.valueOf(p.amount()));
            m.put("tillLeft", String.valueOf(Math.max(0, day * l.dailyEmi() - paidSoFar)));
            m.put("balanceLeft", String.valueOf(l.recovery() - paidSoFar));
            out.add(m);
        }
        return out;
    }

    private List<Map<String, String>> paidBy(String userId, String date) {
        LocalDate day = date(date);
        List<Map<String, String>> out = new ArrayList<>();
        for (Payment p : payments) {
            if (p.userId().equals(userId) && p.date().equals(day)) {
                out.add(Map.of("sno", String.valueOf(out.size() + 1), "strEntryDate", DATE_OUT.format(p.date()),
                        "amount", String.valueOf(p.amount()), "partyName", p.loan().party().name()));
            }
        }
        return out;
    }

    /** One row a day with activity; the cash balance runs from the first day on record. */
    private List<Map<String, String>> dailyBalance(String from, String to) {
        LocalDate start = date(from), end = date(to);
        TreeMap<LocalDate, long[]> days = new TreeMap<>(); // emi, file charge, disbursed
        for (Payment p : payments) days.computeIfAbsent(p.date(), d -> new long[3])[0] += p.amount();
        for (Loan l : loans.values()) {
            long[] day = days.computeIfAbsent(l.date(), d -> new long[3]);
            day[1] += l.fileCharge();
            day[2] += l.amount();
        }
        List<Map<String, String>> out = new ArrayList<>();
        long balance = OPENING_CASH;
        for (Map.Entry<LocalDate, long[]> e : days.headMap(end, true).entrySet()) {
            long[] a = e.getValue();
            long credit = a[0] + a[1], closing = balance + credit - a[2];
            if (!e.getKey().isBefore(start)) {
                Map<String, String> m = new HashMap<>();
                for (String zero : List.of("incomeAmount", "borrowerAmount", "instantLoanReturn", "savingAmount",
                        "instantLoan", "borrowerReturnAmount", "savingReturnAmount", "expenseAmount")) {
                    m.put(zero, "0");
                }
                m.put("strPayDate", DATE_OUT.format(e.getKey()));
                m.put("openingBalance", String.valueOf(balance));
                m.put("loanEmiAmount", String.valueOf(a[0]));
                m.put("fileChargeAmount", String.valueOf(a[1]));
                m.put("loanDisburseAmount", String.valueOf(a[2]));
                m.put("totalCrAmount", String.valueOf(credit));
                m.put("TotalDrAmount", String.valueOf(a[2]));
                m.put("closingBalance", String.valueOf(closing));
                out.add(m);
            }
            balance = closing;
        }
        return out;
    }

    private static LocalDate date(String text) {
        return LocalDate.parse(text.trim(), DATE_IN);
    }
}
