/*
 * Asks the user to solve a random addition. On the right answer it resets the stored "sayac"
 * counter to 0 through ActionLimiter, opens RegisterActivity and finishes itself. A wrong number
 * does nothing, and the question stays on screen.
 */
package com.lorsaren.codebox;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.helper.ActionLimiter;

import java.util.Random;

public class CheckWhell extends AppCompatActivity {
    TextView questionText,checkButton;
    EditText answerInput;
    int firstNumber,secondNumber;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check__whell);
        questionText = findViewById(R.id.soru_);
        checkButton = findViewById(R.id.btn_check_whell);
        answerInput = findViewById(R.id.edt_cvp);

        final Random random = new Random();
        // Operands run from 0 to 9 and from 0 to 19, so sums range from 0 to 28. For example, "3 +
        // 12 = ?" expects 15. Below Lollipop both operands stay 0 and no question is shown, so 0
        // is the accepted answer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            firstNumber = random.nextInt(10);
            secondNumber = random.nextInt(20);
            questionText.setText(firstNumber + " + " + secondNumber + " = ?");
        }


        checkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Empty or non-numeric input makes parseInt throw. The catch below logs it and
                    // the screen stays.
                    if (firstNumber + secondNumber == Integer.parseInt(String.valueOf(answerInput.getText()))) {
                        ActionLimiter actionLimiter = new ActionLimiter(CheckWhell.this);
                        actionLimiter.putInt("sayac",0);
                        Intent i = new Intent(CheckWhell.this, RegisterActivity.class);
                        startActivity(i);
                        finish();
                    }
                } catch (Exception e)
                {
                    Log.d("test", "onClick: test" + e);
                }


            }
        });
    }
}
