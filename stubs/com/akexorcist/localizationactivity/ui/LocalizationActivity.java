// Stand-in for the LocalizationActivity library, which no registry reachable here serves: a plain
// AppCompatActivity, with none of the library's language switching.
package com.akexorcist.localizationactivity.ui;

import androidx.appcompat.app.AppCompatActivity;

public class LocalizationActivity extends AppCompatActivity {
}
