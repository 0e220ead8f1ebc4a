/*
 * Drives each payroll screen (PF, salary, bills, income tax, Form 16, leave) against the server
 * replacement. A screen is built for a saved session; the test waits until the screen's reply has
 * been shown, then checks the texts it shows. Tests often start with an employee whose data is
 * missing, so the screen shows its empty message. They then copy data into that employee on the
 * server and tap the loader, which makes the screen ask again. The rule gives each test a fresh
 * server, so these edits don't carry over between tests. Lists are measured large before they are
 * read, so every row exists as a view.
 */
package com.pritatra.gt.nfr;

import static com.pritatra.gt.nfr.Screens.logIn;
import static com.pritatra.gt.nfr.Screens.server;
import static com.pritatra.gt.nfr.Screens.shows;
import static com.pritatra.gt.nfr.Screens.startedBy;
import static com.pritatra.gt.nfr.Screens.text;
import static com.pritatra.gt.nfr.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pritatra.gt.nfr.Local.UserSession;

import java.io.File;
import java.nio.file.Files;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PayrollScreensTest {
    /**
     * The current year and one-based month. In March 2026 they give period "03/2026", which is how
     * the added rows and the list show the pay period.
     */
    private final int year = Calendar.getInstance().get(Calendar.YEAR);
    private final int month = Calendar.getInstance().get(Calendar.MONTH) + 1;
    private final String period = String.format("%02d/%d", month, year);

    @Rule
    public final TestRule payrollServer = Screens.serverPerTest();

    @Test
    public void pfShowsEachValueInItsViewNpsItsLayoutAndNothingFoundTillATap() throws Exception {
        // Employee 1003 starts with no PF data, so the first load ends on the empty message.
        logIn("1003", "anil", "0", "x");
        new UserSession(RuntimeEnvironment.getApplication()).saveJoinDate("05-01-2016");
        Activity pf = Robolectric.buildActivity(ActivityPFDetails.class).setup().get();
        View loader = pf.findViewById(R.id.loaderContainer);
        waitUntil(() -> shows(loader, "No information found"));

        // Copies employee 1001's PF object onto 1003; the tap on the loader asks the server again.
        server.employee("1003").put("pf", server.employee("1001").getJSONObject("pf"));
        loader.performClick();
        waitUntil(() -> text(pf, R.id.tvName).equals("Anil Verma"));
        // assertShown pairs the i-th text with the i-th view id.
        assertShown(pf, new String[] {"Technician Grade I", "412350", "96240", "488590", "0", "20000", "Active", "3004107"},
                R.id.tvDesignation, R.id.tvOb, R.id.tvCredit, R.id.tvCb, R.id.tvTw, R.id.tvFw, R.id.tvStatus, R.id.tvBillunit);

        logIn("1002", "sunita", "0", "secret2");
        // After logging in as 1002, a new PF screen shows a different set of views. The test waits
        // for a text anywhere in the window because those views are not yet known.
        Activity nps = Robolectric.buildActivity(ActivityPFDetails.class).setup().get();
        waitUntil(() -> shows(nps.getWindow().getDecorView(), "0551"));
        assertShown(nps, new String[] {"Sunita Sharma", "04/2026", "NPS employee contribution", "7300"},
                R.id.tvName, R.id.tvPayperiod, R.id.tvDescription, R.id.tvAmount);
        assertFalse(server.plainHttpCodes().contains("7"));
    }

    @Test
    public void salaryListsTheMonthShownAndEachPickedOrSaysNoneAndATapPicks() throws Exception {
        // Two rows are added for the current month. The expected count of 3 is those two rows plus
        // the header row that shows "Rate".
        addRow("salary", "ED_CODE_DESC", "BASIC PAY", "PAYPERIOD", period, "RATE", "59000", "AMOUNT", "59000");
        addRow("salary", "ED_CODE_DESC", "TRANSPORT ALLOWANCE", "PAYPERIOD", period, "RATE", "3600", "AMOUNT", "3600");
        logIn("1001", "ramesh", "1", "secret1");
        ActivitySalary salary = Robolectric.buildActivity(ActivitySalary.class).setup().get();
        // The first message leaves the month unpadded, for example "3/2026". Months picked later
        // show as "02/2026".
        assertEquals("Showing salary details for the month of " + month + "/" + year, text(salary, R.id.msg));
        waitUntil(() -> count(salary, R.id.listSalaryDetails) == 3);
        for (String shown : new String[] {"Rate", "BASIC PAY", period, "59000", "TRANSPORT ALLOWANCE", "3600"}) {
            assertTrue(shown, shows(list(salary, R.id.listSalaryDetails), shown));
        }

        // pick always chooses day 1. If only the month were set on a calendar standing at 31
        // January, it would become 31 February, which rolls over to 3 March 2026. The "02/2026"
        // message checks that this does not happen.
        salary.calendar.set(2026, 0, 31); // the picker opens on a 31st; February is picked
        pick(salary.findViewById(R.id.msg), 2026, 1);
        assertEquals("Showing salary details for the month of 02/2026", text(salary, R.id.msg));
        // The counts 4 and 5 come from the server's own rows for 1001 in February and March, plus
        // the header.
        waitUntil(() -> count(salary, R.id.listSalaryDetails) == 4);

        pick(salary.findViewById(R.id.msg), 2026, 2);
        waitUntil(() -> count(salary, R.id.listSalaryDetails) == 5);
        assertEquals("Showing salary details for the month of 03/2026", text(salary, R.id.msg));
        assertTrue(shows(list(salary, R.id.listSalaryDetails), "HOUSE RENT ALLOWANCE"));

        // Month 0 is January. It has no rows, so the loader offers a month change, and tapping it
        // opens the picker again.
        pick(salary.findViewById(R.id.msg), 2026, 0);
        View loader = salary.findViewById(R.id.loaderContainer);
        waitUntil(() -> shows(loader, "Salary information not found for this month"));
        assertTrue(shows(loader, "TAP TO CHANGE MONTH"));
        loader.performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void billsListTheMonthShownFirstRowIncludedAndEachPickedOrNone() throws Exception {
        // The header plus both rows make 3. The first row's own values are checked too, so
        // dropping that row would fail.
        addRow("bills", "Description", "Daily allowance", "payperiod", period, "billno", "DA/1", "billdate", "01-01-2000", "amount", "700");
        addRow("bills", "Description", "Overtime allowance", "payperiod", period, "billno", "OT/2", "billdate", "02-01-2000", "amount", "900");
        logIn("1001", "ramesh", "1", "secret1");
        ActivityBills bills = Robolectric.buildActivity(ActivityBills.class).setup().get();
        assertEquals("Showing bill details for the month of " + month + "/" + year, text(bills, R.id.msg));
        waitUntil(() -> count(bills, R.id.listBillDetails) == 3);
        for (String shown : new String[] {"Bill no", "Daily allowance", period, "DA/1", "01-01-2000", "700", "Overtime allowance"}) {
            assertTrue(shown, shows(list(bills, R.id.listBillDetails), shown));
        }

        pick(bills.findViewById(R.id.msg), 2026, 2);
        // March also gives 3 rows. The count alone can't tell that the new month has arrived, so
        // the wait also needs a March-only text.
        waitUntil(() -> count(bills, R.id.listBillDetails) == 3 && shows(list(bills, R.id.listBillDetails), "Medical reimbursement"));
        assertEquals("Showing bill details for the month of 03/2026", text(bills, R.id.msg));
        assertTrue(shows(list(bills, R.id.listBillDetails), "TA/2026/0311"));

        // As in the salary test, the February pick starts from the 31st.
        bills.calendar.set(2026, 0, 31); // the picker opens on a 31st; February is picked
        pick(bills.findViewById(R.id.msg), 2026, 1);
        assertEquals("Showing bill details for the month of 02/2026", text(bills, R.id.msg));
        View loader = bills.findViewById(R.id.loaderContainer);
        waitUntil(() -> shows(loader, "No information found for the selected month"));
        loader.performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(server.plainHttpCodes().contains("6"));
    }

    @Test
    public void incomeTaxSaysNoDataOnErrorsAll27AfterATapHeaderOpensForm16() throws Exception {
        logIn("1002", "sunita", "0", "secret2");
        Activity tax = Robolectric.buildActivity(ActivityIncomeTax.class).setup().get();
        View loader = tax.findViewById(R.id.loaderContainer);
        // Employee 1002 starts without income tax data, so the loader offers a retry.
        waitUntil(() -> shows(loader, "No data found") && shows(loader, "Tap to retry"));

        String[] keys = {"BASIC_SAL", "HRA", "Income_from_other_sources", "OVERPAY", "Salary_as_per_provision_contained_in_sec_17_1",
                "Total", "Tax_on_Employment", "Income_chargeable_under_head_SALARIES_3_5", "Income_from_other_sources_2",
                "Gross_Total_income_6_plus_7", "section_80CCC", "Relief_under_section_89_attach_details", "Total_income",
                "Tax_on_total_income", "Providend_Fund", "Insurance_LIC", "Insurance_GIS", "Mutual_Fund", "HBA_Principal",
                "NSC_Interest_Reinvestement", "Infrastrucute_Investement", "Deduction_under_Chapter_VIA_Gross_Amount",
                "Deduction_under_Chapter_VIA_Deductible_Amount", "Tax_payable", "taxpay", "Education_cess", "Tax_Rebate"};
        // The 27 ids match the 27 keys above in order. Each key gets a distinct value from 5000 to
        // 5026, so a value landing in the wrong view fails its own check.
        int[] ids = {R.id.tvBasic, R.id.tvHRA, R.id.tvOtherSources1, R.id.tvOverPay, R.id.tvSalaryAsProvisionSec17, R.id.tvTotal,
                R.id.tvTaxEmployment, R.id.tvChargeableHeadSalaries, R.id.tvOtherSources2, R.id.tvGross6plus7, R.id.tvSection80ccc,
                R.id.tvReliefUnder89, R.id.tvTotalIncome, R.id.tvTaxOnTotal, R.id.tvPF, R.id.tvLIC, R.id.tvGIS, R.id.tvMutualFund,
                R.id.tvHBA, R.id.tvNSC, R.id.tvInfraInvestment, R.id.tvChapterVIgross, R.id.tvChapterVIdeductible, R.id.tvTaxPayable,
                R.id.tvTaxPay, R.id.tvEduCess, R.id.tvRebate};
        JSONObject values = new JSONObject();
        String[] texts = new String[keys.length];
        for (int i = 0; i < keys.length; i++) {
            values.put(keys[i], texts[i] = String.valueOf(5000 + i));
        }
        server.employee("1002").put("incomeTax", values);
        loader.performClick();
        // 5026 belongs to the last key, Tax_Rebate. The test waits for it before checking all 27.
        waitUntil(() -> text(tax, R.id.tvRebate).equals("5026"));
        assertShown(tax, texts, ids);

        tax.findViewById(R.id.f16).performClick();
        // startedBy throws AssertionError if no Form16 screen is started within a minute.
        startedBy(tax, ActivityForm16.class);
    }

    @Test
    public void form16ButtonWritesTheFilledTemplateToExternalStorage() throws Exception {
        logIn("1001", "ramesh", "1", "secret1");
        Activity form = Robolectric.buildActivity(ActivityForm16.class).setup().get();
        File folder = new File(Environment.getExternalStorageDirectory(), "Form16");
        form.findViewById(R.id.btnForm16).performClick();
        // Waits until the Form16 folder holds exactly one file. listFiles is null until the folder
        // exists.
        waitUntil(() -> folder.listFiles() != null && folder.listFiles().length == 1);

        String written = Files.readString(folder.listFiles()[0].toPath());
        for (String value : new String[] {"Example Railway, Divisional Accounts Office", "DELE12345F",
                "Ramesh Kumar", ": 1001", "ABCPK1234F", "01-04-2025 to 31-03-2026", "143600", "676880", "49791"}) {
            assertTrue(value, written.contains(value));
        }
        // No "@@" may be left over, so every placeholder in the template was filled.
        assertFalse(written.contains("@@"));
        assertFalse("the password went over plain http", server.plainHttpCodes().contains("13"));
    }

    @Test
    public void fillPlaceholdersPutsEachKeysValueInItsPlaces() throws Exception {
        // The screen is created but not set up, so no lifecycle runs. The test sets form16Data
        // directly and calls fillPlaceholders on its own.
        ActivityForm16 form = Robolectric.buildActivity(ActivityForm16.class).get();
        form.form16Data = new JSONObject().put("empname", "Asha").put("pan", "P1").put("taxdeducted", "42");
        // A key used twice is filled in both places. Removing "pan" leaves its place empty instead
        // of keeping the placeholder.
        assertEquals("Asha (P1) paid 42; Asha", form.fillPlaceholders("@@empname@@ (@@pan@@) paid @@taxdeducted@@; @@empname@@"));
        form.form16Data.remove("pan");
        assertEquals("Asha () paid 42", form.fillPlaceholders("@@empname@@ (@@pan@@) paid @@taxdeducted@@"));
    }

    @Test
    public void leaveSaysNothingFoundThenATapListsEveryRowUnderHeader() throws Exception {
        logIn("1003", "anil", "0", "x");
        Activity leave = Robolectric.buildActivity(ActivityLeave.class).setup().get();
        View loader = leave.findViewById(R.id.loaderContainer);
        waitUntil(() -> shows(loader, "No information found"));

        // Copies 1001's leave array onto 1003. The count of 4 includes the header row that shows
        // "Reason".
        server.employee("1003").put("leave", server.employee("1001").getJSONArray("leave"));
        loader.performClick();
        waitUntil(() -> count(leave, R.id.rvLeave) == 4);
        for (String shown : new String[] {"Reason", "CL", "05-01-2026", "2", "Family function", "Travel home", "Personal work"}) {
            assertTrue(shown, shows(list(leave, R.id.rvLeave), shown));
        }
    }

    @Test
    public void aReplyWithoutErrorsIsShownAndOneWithErrorsSaysWhy() throws Exception {
        // The test calls onSuccess directly with a reply that carries an errors array, after the
        // first load has finished, so the reply it hands in replaces what the screen showed. Empty
        // replies afterwards bring back the empty messages.
        JSONObject refused = new JSONObject().put("errors", new JSONArray().put("Employee not found"));
        logIn("1003", "anil", "0", "x");
        ActivitySalary salary = Robolectric.buildActivity(ActivitySalary.class).setup().get();
        View salaryLoader = salary.findViewById(R.id.loaderContainer);
        waitUntil(() -> shows(salaryLoader, "Salary information not found for this month"));
        salary.onSuccess(refused);
        assertTrue(shows(salaryLoader, "Employee not found"));

        ActivityBills bills = Robolectric.buildActivity(ActivityBills.class).setup().get();
        View billsLoader = bills.findViewById(R.id.loaderContainer);
        waitUntil(() -> shows(billsLoader, "No information found for the selected month"));
        bills.onSuccess(refused);
        assertTrue(shows(billsLoader, "Employee not found"));
        bills.onSuccess(new JSONObject().put("bills", new JSONArray()));
        assertTrue(shows(billsLoader, "No information found for the selected month"));

        ActivityPFDetails pf = Robolectric.buildActivity(ActivityPFDetails.class).setup().get();
        View pfLoader = pf.findViewById(R.id.loaderContainer);
        waitUntil(() -> shows(pfLoader, "No information found"));
        pf.onSuccess(refused);
        assertTrue(shows(pfLoader, "Employee not found"));
        pf.onSuccess(new JSONObject());
        assertTrue(shows(pfLoader, "No information found"));
    }

    /** Adds a row of this month to employee 1001's rows of that kind. */
    private void addRow(String kind, String... pairs) throws Exception {
        JSONObject row = new JSONObject().put("year", year).put("month", month);
        for (int i = 0; i < pairs.length; i += 2) {
            row.put(pairs[i], pairs[i + 1]);
        }
        server.employee("1001").getJSONArray(kind).put(row);
    }

    /** Lays the list out tall enough for all its rows. */
    private static RecyclerView list(Activity activity, int id) {
        RecyclerView list = activity.findViewById(id);
        int size = View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY);
        list.measure(size, size);
        list.layout(0, 0, 4000, 4000);
        return list;
    }

    /**
     * Loops over ids. Texts must have at least as many entries, or the loop throws; extra texts
     * are ignored.
     */
    private static void assertShown(Activity activity, String[] texts, int... ids) {
        for (int i = 0; i < ids.length; i++) {
            assertEquals(texts[i], text(activity, ids[i]));
        }
    }

    /**
     * A missing adapter counts as 0 rows, so waitUntil keeps polling until the screen sets one.
     */
    private static int count(Activity activity, int id) {
        RecyclerView.Adapter adapter = list(activity, id).getAdapter();
        return adapter == null ? 0 : adapter.getItemCount();
    }

    /** Taps the view and answers the month picker it opens (month zero-based). */
    private static void pick(View opener, int year, int month) {
        opener.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, 1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
