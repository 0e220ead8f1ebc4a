/*
 * Checks five registration fields in turn. Each invalid field gets an error message set on it, and
 * the shared hasErrors flag is raised. validateForm runs every check, so all problems are shown at
 * once instead of stopping at the first. Whitespace is not trimmed, so a field holding only spaces
 * counts as filled.
 */
package com.pritatra.gt.nfr.Local;

import android.content.Context;
import android.widget.EditText;

public class FormValidator {

    private Context context;

    public FormValidator(Context context) {
        this.context = context;
    }

    // Error messages
    private final String empNumberError = "Please enter your employee number";
    private final String dobError = "Please enter your date of birth";
    private final String userNameRequiredError = "Please select a user name";
    private final String passwordRequiredError = "Please select a password minimum 6 characters long";
    private final String retypePasswordError = "Please retype your password";
    private final String passwordMismatchError = "The passwords do not match";
    private final String passwordLengthError = "There must be at least 6 characters in the password";
    private final String usernameLengthError = "There must be at least 4 characters in the username";

    /**
     * Callers read this after validateForm. It only ever changes from false to true, so it stays
     * true for the life of the instance.
     */
    public boolean hasErrors = false;
    public void validateForm(EditText etEmpNumber,EditText etDob,EditText etUserName,EditText etPass,EditText etPassConfirm) {
        validateEmpNumber(etEmpNumber);
        validateDob(etDob);
        validateUserName(etUserName);
        validatePassword(etPass,etPassConfirm);
    }

    private void validateEmpNumber(EditText etEmpNumber) {
        String empNumber = etEmpNumber.getText().toString();
        if(empNumber.equals("")){
            etEmpNumber.setError(empNumberError);
            hasErrors = true;
        }
    }

    private void validateDob(EditText etDob) {
        String dob = etDob.getText().toString();
        if(dob.equals("")){
            etDob.setError(dobError);
            hasErrors = true;
        }
    }

    private void validateUserName(EditText etUserName) {
        String userName = etUserName.getText().toString();
        if(userName.equals("")){
            etUserName.setError(userNameRequiredError);
            hasErrors = true;
        }else if(userName.length()<4){
            etUserName.setError(usernameLengthError);
            hasErrors = true;
        }
    }

    private void validatePassword(EditText etPass,EditText etRetypePass) {
        String pass = etPass.getText().toString();
        if(pass.equals("")){
            etPass.setError(passwordRequiredError);
            hasErrors = true;
        }else if(pass.length()<6){
            etPass.setError(passwordLengthError);
            hasErrors = true;
        }
        String retypePass = etRetypePass.getText().toString();
        if(retypePass.equals("")){
            etRetypePass.setError(retypePasswordError);
            hasErrors = true;
        }
        // This check runs even when the retype field is blank. With password "secret" and an empty
        // retype, the mismatch message overwrites the retype message, because setError replaces
        // the field's error. When both are empty they match, so "Please retype" stays.
        if(!pass.equals(retypePass)){
            etRetypePass.setError(passwordMismatchError);
            hasErrors = true;
        }
    }
}
