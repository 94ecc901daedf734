package com.zoho.survey.summary.presentation.shared_reports

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zoho.survey.resources.utils.StringUtils

/**
 * Stateless: the caller owns the password, so the field shows a new character only after
 * onValueChange updates the password passed back in.
 */
@Composable
private fun PasswordSection(
    password: String,
    onValueChange: (String) -> Unit
) {

    Column(
        modifier = Modifier
            .padding(15.dp)
            .fillMaxWidth()
    ) {
        // Padding comes before background and border, so the 15dp vertical gap stays outside the
        // outlined box instead of being filled or bordered.
        TextField(
            value = password,
            onValueChange = onValueChange,
            modifier = Modifier
                .padding(vertical = 15.dp)
                .fillMaxWidth()
                .background(MaterialTheme.colorScheme.surface)
                .border(
                    width = 0.5.dp,
                    color = MaterialTheme.colorScheme.onSurface,
                    shape = RectangleShape
                ),
            placeholder = { Text(text = "Password") },
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password)
        )

        Text(
            text = stringResource(com.zoho.survey.summary.R.string.perm_pwd_desc),
            color = Color(StringUtils.getColorVal(com.zoho.survey.summary.R.color.edit_text_inactive)),
            style = TextStyle(fontSize = 13.sp),
            textAlign = TextAlign.Start
        )
    }
}

@Composable
private fun DescriptionText(description: String) {
    // Uses the same 15dp outer padding as PasswordSection, so both sections line up.
    Column(
        modifier = Modifier
            .padding(15.dp)
            .fillMaxWidth()
    ) {
        Text(
            text = description,
            color = Color(StringUtils.getColorVal(com.zoho.survey.summary.R.color.edit_text_inactive)),
            style = TextStyle(fontSize = 16.sp),
            textAlign = TextAlign.Start
        )
    }
}
