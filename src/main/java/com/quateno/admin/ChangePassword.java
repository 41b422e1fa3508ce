package com.quateno.admin;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.quateno.admin.DataBase.PostRequest;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChangePassword extends AppCompatActivity implements Callbacks {


    EditText oldPassword;
    EditText newPassword;
    EditText confirmPassword;
    Button saveButton;
    ProgressDialog progressDialog;
    String errorMessage;


    private String changePasswordUrl = "https://store.example/user/change-password/";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);

        oldPassword = (EditText) findViewById(R.id.oldPass);
        newPassword = (EditText) findViewById(R.id.newPass);
        confirmPassword = (EditText) findViewById(R.id.confirmPass);
        saveButton = (Button) findViewById(R.id.save);

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The keyboard is hidden before any toast, so the message is not covered.
                if (view != null) {
                    InputMethodManager inputManager = (InputMethodManager)
                            getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.hideSoftInputFromWindow(view.getWindowToken(),
                            0);

                }
                //check if new password is not filled.
                if (newPassword.getText().toString().length() == 0) {
                    Utils.showToast("Please enter a new password", ChangePassword.this);
                    return;
                }

                // The request is sent only when the new and confirm fields match exactly,
                // including case.
                if (newPassword.getText().toString().equals(confirmPassword.getText().toString())) {

                    new PostRequest(ChangePassword.this,changePasswordUrl,ChangePassword.this);
                } else {
                    Utils.showToast("Passwords do not match", ChangePassword.this);
                }
            }
        });

    }


    @Override
    public void postexecute(String url_main, int statusCode) {
        progressDialog.dismiss();
        if (statusCode == 200) {
            Utils.showToast("Password updated", ChangePassword.this);
        } else if (statusCode == 400) {
            // Shows the text built in processResponse for a 400 response.
            Utils.showToast(errorMessage, ChangePassword.this);
        } else {
            Utils.showToast("Something went wrong, please try again.", ChangePassword.this);
        }

    }

    @Override
    public void preexecute(String url) {
        progressDialog.setMessage("Updating password, please wait...");
        progressDialog.show();
    }

    @Override
    public void processResponse(HttpResponse response,String url_main) {
        try
        {
            String responseString = Utils.convertInputStreamToString(response.getEntity().getContent());
            System.out.println("device id registration response: "+responseString);
            // On 400, every top-level key except "status" and "errors" adds one line to
            // errorMessage, separated by "\r\n".
            if(response.getStatusLine().getStatusCode()==400){
                JSONObject jsonObject = new JSONObject(responseString);
                errorMessage = "";
                for(int count=0;count<jsonObject.names().length();count++)
                {
                    if(!jsonObject.names().getString(count).equalsIgnoreCase("status") &&
                            !jsonObject.names().getString(count).equalsIgnoreCase("errors")){
                        // A list gives its messages joined by a space, so ["Too short."] becomes
                        // Too short.; a plain string is taken whole.
                        JSONArray errorList = jsonObject.optJSONArray(jsonObject.names().getString(count));
                        String errorstr = errorList != null ? "" : jsonObject.getString(jsonObject.names().getString(count));
                        for (int i = 0; errorList != null && i < errorList.length(); i++)
                            errorstr = errorstr + (i == 0 ? "" : " ") + errorList.getString(i);
                        errorMessage=errorMessage+errorstr+"\r\n";
                    }
                }

            }

        }
        catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public HttpPost preparePostData(String url_main,HttpPost httpPost) {
        // These field names are the form keys sent in the POST body.
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new BasicNameValuePair("current_password", oldPassword.getText().toString()));
        nameValuePairs.add(new BasicNameValuePair("new_password", newPassword.getText().toString()));
        nameValuePairs.add(
                new BasicNameValuePair("confirm_password", confirmPassword.getText().toString()));

        try {
            httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return httpPost;
    }
}
