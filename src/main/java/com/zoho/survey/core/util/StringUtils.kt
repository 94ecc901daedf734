package com.zoho.survey.core.util

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.text.Editable
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.style.BackgroundColorSpan
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.text.HtmlCompat
import com.zoho.survey.core.CoreApplication
import com.zoho.survey.core.R
import com.zoho.survey.core.util.constants.QuestionType
import java.net.URL
import java.util.Locale
import java.util.regex.Matcher
import java.util.regex.Pattern
import kotlin.jvm.JvmStatic
import org.json.JSONArray
import org.json.JSONObject

/**
 * Covers the single-argument Html.fromHtml calls used below API 24.
 */
@Suppress("DEPRECATION")
object StringUtils {

    val VALID_EMAIL_ADDRESS_REGEX: Pattern = Pattern.compile("^([A-Za-z0-9-._%-+]+@[A-Za-z0-9.-]+\\.[a-zA-Z]{2,12}(,?\\s?))+$", Pattern.CASE_INSENSITIVE)
    val VALID_PHONE_NUMBER_REGEX: Pattern = Pattern.compile("^(\\+?(\\+( ))?(\\d{1,3}(\\s?\\-?\\s?))?(\\()?(\\[)?\\d{1,4}(\\))?()\\]?(\\s?\\-?\\.?\\s?)?\\d{1,4}(\\s?\\-?\\.?\\s?)?\\d{2,4}(\\s?\\-?\\.?\\s?)?\\d{2,4}(\\s?\\-?\\.?\\s?)?\\d{2,4}(?:\\s*(?:#|x\\.?|ext\\.?|extension|ext|ext\\:?|x|ext\\#?\\:?)\\s*(\\d+))?)+$", Pattern.CASE_INSENSITIVE)
    val VALID_PHONE_NUMBER_WITHOUT_EXT_REGEX: Pattern = Pattern.compile("^(\\+?(\\+( ))?(\\d{1,3}(\\s?\\-?\\s?))?(\\()?(\\[)?\\d{1,4}(\\))?()\\]?(\\s?\\-?\\.?\\s?)?\\d{1,4}(\\s?\\-?\\.?\\s?)?\\d{2,4}(\\s?\\-?\\.?\\s?)?\\d{2,4}(\\s?\\-?\\.?\\s?)?\\d{2,4})+", Pattern.CASE_INSENSITIVE)

    /**
     * This Function is used to reflect thousand count
     * @param context
     * @param resCount - response list count.
     * @return  A count of four or more digits will show one thousand (for 1000) or one thousand+, for other it'll show response count what we have passed
    */
    @JvmStatic
    fun checkCountForThousand(context: Context,resCount: String): String {
        try {
            // This trim also strips control characters (all chars up to ' '), the same as Java's
            // String.trim.
            val reCount = resCount.trim { it <= ' ' }
            // The check counts characters rather than value: "1000" gives one_thousand, and "1001"
            // or "9999" give one_thousand_plus. Shorter strings such as "999" are returned
            // trimmed.
            if(reCount.length >= 4){
                return if(reCount == "1000"){
                    context.resources.getString(R.string.one_thousand)
                }else{
                    context.resources.getString(R.string.one_thousand_plus)
                }
            }
            return reCount
        } catch (e: Exception) {
            LoggerUtil.logException(e)
            return resCount
        }
    }

    /**
     * This Function is used to check subString
     *
     * @param sourceString - String where substring to be searched
     * @param subString - String
     * @return  True: If subString is present in sourceString.
    False: If subString is not present in sourceString.
    - Also returns False if subString - null, sourceString - null.
     */
    @JvmStatic
    fun isSubString(sourceString: String?, subString: String?): Boolean {
        if(sourceString != null && subString != null){
            try {
                // Both sides are lowercased with the default locale, so the match ignores case. An
                // empty subString always matches.
                return sourceString.lowercase(Locale.getDefault()).contains(subString.lowercase(
                    Locale.getDefault()))
            } catch (e: Exception) {
                LoggerUtil.logException(e)
            }
        }
        return false
    }

    /**
     * This Function is used to check a string is empty or not after trim
     * @param text - string
     * @return  True: If text.trim() is String is empty(""), or text is null.
    False: text is not empty.
     */
    @JvmStatic
    fun isEmpty(text: String?): Boolean {
        try {
            // Null counts as empty. Text made only of whitespace or control characters is empty
            // too.
            if(text != null){
                return text.trim { it <= ' ' }.isEmpty()
            }
        } catch (e: Exception) {
            LoggerUtil.logException(e)
            return false
        }
        return true
    }

    /**
     * This Function is used to check a string is empty or not after trim
     * @param editable editable
     * @return True: If text.trim() is String is empty(""), or text is null.
    False: text is not empty.
     */
    @JvmStatic
    fun isEmpty(editable: Editable?): Boolean {
        try {
            if(editable != null){
                return editable.toString().trim { it <= ' ' }.isEmpty()
            }
        } catch (e: Exception) {
            LoggerUtil.logException(e)
            return false
        }
        return true
    }

    /**
     * This Function is used to remove extra spaces --  multiple white spaces is converted to single white space.
     * @param response string that should be converted
     * @return the converted and trimmed string, or response itself on error.
     */
    @JvmStatic
    fun removeExtraSpaces(response: String): String {
        try {
            // \s also covers tabs and newlines: "a\n\nb" becomes "a b", while a single tab or
            // newline is kept.
            return response.replace("\\s{2,}".toRegex(), " ").trim { it <= ' ' }
        } catch (e: Exception) {
            LoggerUtil.logException(e)
        }
        return response
    }

    /**
     * This Function is used to decode the special characters
     * @param response string to decode
     * @return decoded string
     */
    @JvmStatic
    fun decodeSpecialChars(response: String?): String {
        if(response != null){
            var res:String = response
            try {
                // Whitespace is collapsed before any "<br>" becomes "\n", so the newlines made
                // below are kept rather than folded into one space.
                res = removeExtraSpaces(res)
                res = res.replace("&quot;","\"")
                res = res.replace("&apos;","'")
                // Encoded line breaks must become "<br>" before the next step turns "<br>" into
                // "\n"; swapping these two lines would leave "&lt;br&gt;" as a literal "<br>".
                res = res.replace("&lt;br&gt;","<br>")
                res = res.replace("<br>","\n")
                // "&amp;" is decoded before "&lt;" and "&gt;", so "&amp;lt;" ends up as "<" rather
                // than "&lt;".
                res = res.replace("&amp;","&")
                res = res.replace("&lt;","<")
                res = res.replace("&gt;",">")
            } catch (e: Exception) {
                LoggerUtil.logException(e)
            }
            return res
        }
        return ""
    }


    /**
     * This Function is to set the text to the View.
     * @param textView View to set the Text for.
     * @param response Text to set to the View.
     *
     */
    @JvmStatic
    fun setRichTextMsg(textView: TextView, response: String?){
        try{
            var text: String? = response
            if (text != null) {
                // Paragraph tags are stripped because legacy fromHtml adds blank lines around <p>
                // blocks.
                text = removeExtraSpaces(text.replace("<p>", "").replace("</p>", ""))
            }
            // The overload taking a mode flag exists only from API 24. Older devices fall back to
            // the deprecated single-argument form, which is why the object suppresses DEPRECATION.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                textView.text = Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY)
            } else {
                textView.text = Html.fromHtml(text)
            }
        } catch (e: Exception) {
            LoggerUtil.logException(e)
        }
    }

    /**
     * This Function is to set the text to the View.
     * @param textView CheckBox to set the Text for.
     * @param response Text to set to the View.
     */
    @JvmStatic
    fun setRichTextMsg(textView: CheckBox, response: String?){
        try{
            var text: String? = response
            if (text != null) {
                text = removeExtraSpaces(text.replace("<p>", "").replace("</p>", ""))
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                textView.text = Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY)
            } else {
                textView.text = Html.fromHtml(text)
            }
        } catch (e: Exception) {
            LoggerUtil.logException(e)
        }
    }

    /**
     * This Function is used to set text to view.
     * @param textView -- EditText - Field to set the msg.
     * @param response - String.
     */
    @JvmStatic
    fun setRichTextMsg(textView: EditText, response: String?){
        try{
            var text: String? = response
            if (text != null) {
                text = removeExtraSpaces(text.replace("<p>", "").replace("</p>", ""))
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                textView.setText(Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY))
            } else {
                textView.setText(Html.fromHtml(text))
            }
        } catch (e: Exception) {
            LoggerUtil.logException(e)
        }
    }

    /**
     * This Function is to set the title to the Toolbar.
     * @param toolbar  - Toolbar.
     * @param response String to set the title for.
     */
    @JvmStatic
    fun setRichTextMsg(toolbar: Toolbar, response: String?){
        try{
            var text: String? = response
            if (text != null) {
                text = removeExtraSpaces(text.replace("<p>", "").replace("</p>", ""))
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                toolbar.title = (Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY))
            } else {
                toolbar.title = (Html.fromHtml(text))
            }
        } catch (e: Exception) {
            LoggerUtil.logException(e)
        }
    }

    /**
     * This Function is used to get the name from jsonArray based on the id mapping.
     * @param jsonArray -- jsonArray in which is searched for the name.
     * @param id -- id for the name in the array.
     * @return -- The name of the specified id from the json array.
     * return "" if error
     */
    @JvmStatic
    fun getNameFromJSONArray(jsonArray: JSONArray, id: String): String{
        try {
            for(i in 0 until jsonArray.length()){
                val json = jsonArray.getJSONObject(i)
                // A missing "id" compares as "", so an empty id matches the first entry without
                // one. The first match wins, and a non-object element ends the search with "".
                if(json.optString("id","") == id){
                    return decodeSpecialChars(json.optString("name",""))
                }
            }
        } catch (e: Exception) {
            LoggerUtil.logException(e)
        }
        return ""
    }

    /**
     * This Function is used to reflect thousand count
     * @param resCount - response list count.
     * @return  A count of four or more digits will show one thousand (for 1000) or one thousand+, for other it'll show response count what we have passed
     */
    @JvmStatic
    fun checkCountForThousand(resCount: String): String {
        try {
            val reCount = resCount.trim { it <= ' ' }
            // Same rules as the Context overload, but strings come from the application context.
            val appContext = CoreApplication.applicationContext
            if(reCount.length >= 4){
                return if(reCount == "1000"){
                    appContext.resources.getString(R.string.one_thousand)
                }else{
                    appContext.resources.getString(R.string.one_thousand_plus)
                }
            }
            return reCount
        } catch (e: Exception) {
            LoggerUtil.logException(e)
            return resCount
        }
    }

    /**
     * This Function is used to reflect thousand count
     * @param resCount - response list count.
     * @return  A count of four or more digits will show one thousand (for 1000) or one thousand+, for other it'll show response count what we have passed
     */
    @JvmStatic
    fun checkCountForThousand(resCount: Int): String {
        // For example, 1000 gives one_thousand, 1500 gives one_thousand_plus, and 999 gives "999".
        val reCount = "$resCount"
        return checkCountForThousand(reCount)
    }

    /**
     * This method is used to highlight the particular key word in a string
     * @param sourceString string which need to highlight the key word
     * @param highlightKey keyword
     * @return string with highlighted keyword
     */
    @JvmStatic
    fun highlightString(sourceString: String?, highlightKey: String): CharSequence? {
        try {
            val charSequenceText = SpannableStringBuilder(sourceString)
            try {
                // highlightKey is compiled as a regex, so metacharacters in it act as pattern
                // syntax. An invalid pattern is caught here, and the text comes back without
                // highlights.
                val pattern: Pattern = Pattern.compile(highlightKey, Pattern.CASE_INSENSITIVE)
                val matcher: Matcher = pattern.matcher(sourceString)
                while (matcher.find()) {
                    charSequenceText.setSpan(
                        BackgroundColorSpan(Color.YELLOW),
                        matcher.start(), matcher.end(), 0
                    )
                }
            } catch (e: Exception) {
                LoggerUtil.logException(e)
            }
            return charSequenceText
        } catch (e: Exception) {
            LoggerUtil.logException(e)
            return null
        }

    }

    /**
     * This Function is used to valid the string has phone number or not
     *
     * @param phoneStr
     *
     * @return True: If phoneStr is validate with regex else return false
     */
    @JvmStatic
    fun isValidPhoneNumber(phoneStr: String?): Boolean{
        try {
            // The pattern has both "^" and "$", so find() only succeeds when the whole string is a
            // phone number. Null input throws inside matcher() and gives false.
            val phoneNumberMatcher = VALID_PHONE_NUMBER_REGEX.matcher(phoneStr)
            if(phoneNumberMatcher.find()){
                return true
            }
        } catch (e: Exception) {
            LoggerUtil.logException(e)
        }
        return false
    }

    /**
     * This Function is used to get the matched string from string
     *
     * @param phoneStr
     *
     * @return given phone number is having matched with regex then return it otherwise return plane string
     */
    @JvmStatic
    fun getDialerPhoneNumber(phoneStr: String?): String?{
        try {
            // This pattern has no trailing "$" and no extension part, so find() returns only the
            // leading number, and any extension text after it is left out.
            val phoneWithoutExtMatcher = VALID_PHONE_NUMBER_WITHOUT_EXT_REGEX.matcher(phoneStr)
            if(phoneWithoutExtMatcher.find() ){
                return phoneWithoutExtMatcher.group(0)
            }
        } catch (e: Exception) {
            LoggerUtil.logException(e)
        }
        // With no match, or null input, the input is returned as it was.
        return phoneStr
    }

    /**
     * This Function is used to valid the string has email or not
     *
     * @param emailStr  String which need to check.
     *
     * @return True: If emailStr is validate with regex else return false.
     */
    @JvmStatic
    fun isValidEmail(emailStr: String?): Boolean {
        try {
            val emailMatcher = VALID_EMAIL_ADDRESS_REGEX.matcher(emailStr)
            if(emailMatcher.find()){
                return true
            }
        } catch (e: Exception) {
            LoggerUtil.logException(e)
        }
        return false
    }

    /**
     * This Function is used to check emailIds is valid or not.
     * @param emailIdStr - String separated with comma
     * @return  True: If every email is validate with regex and no email is repeated else return false.
     */
    @JvmStatic
    fun isValidEmailArray(emailIdStr: String): Boolean {
        try {
            val emailIdString = removeExtraSpaces(emailIdStr).lowercase(Locale.getDefault()).replace("\n","")
            val emailViews: ArrayList<String> = arrayListOf()
            // dropLastWhile removes trailing empty pieces, so a trailing comma is accepted. An
            // empty string leaves no pieces at all and returns true. An empty piece in the middle
            // fails isValidEmail.
            val emailArray = emailIdString.split(",").dropLastWhile { it.isEmpty() }
            for (i in emailArray.indices) {
                val email = emailArray[i].trim { it <= ' ' }
                if (!isValidEmail(email) || emailViews.contains(email)) {
                    return false
                }
                emailViews.add(email)
            }
            return true
        } catch (e: Exception) {
            LoggerUtil.logException(e)
        }
        return false
    }

    /**
     * This method which is used to check the valid name or not
     *
     * @param text string which need to be checked
     * @return True: If text is validate with regex else return false.
     */
    @JvmStatic
    fun isValidName(text: String): Boolean{
        try {
            // The length limit of 1 to 100 applies after trimming. \P{InBasicLatin} admits any
            // character outside ASCII.
            val validAlphaNumericNameRegex = Pattern.compile("^[a-zA-Z0-9()\\?&;.\\-_\\s\\P{InBasicLatin}]{1,100}\$")
            val matcher = validAlphaNumericNameRegex.matcher(text.trim { it <= ' ' })
            return matcher.matches()
        } catch (e: Exception) {
            LoggerUtil.logException(e)
            return false
        }
    }

    /**
     * This Function is used to valid the string has any special characters or not.
     * @param text - String which need to check.
     * @return True: If text is alphaNumeric with regex else return false. - doesn't allow any spaces or special characters except ( ) - _
     */
    @JvmStatic
    fun isValidParamName(text: String): Boolean{
        try {
            val paramNameText = text.trim { it <= ' ' }
            // The regex class below admits \s, so an inner space has to be rejected here first.
            if(paramNameText.contains(" ")) {
                return false
            }
            val validAlphaNumericNameRegex = Pattern.compile("^[a-zA-Z0-9()\\-_\\s\\P{InBasicLatin}]{1,100}\$")
            val matcher = validAlphaNumericNameRegex.matcher(paramNameText)
            return matcher.matches()
        } catch (e: Exception) {
            LoggerUtil.logException(e)
            return false
        }
    }

    /**
     * This Function is to get the trimmed text from the string, with runs of spaces collapsed to one.
     * @param text String
     */
    @JvmStatic
    fun getTrimmedText(text: String): String{

        try {
            // Only runs of the space character are collapsed; tabs and newlines are kept, unlike
            // removeExtraSpaces.
            return text.trim { it <= ' ' }.replace(" +".toRegex(), " ")
        } catch (e: Exception) {
            LoggerUtil.logException(e)
        }
        return text
    }

    /**
     * This Function is used to get the characters remaining out of 100 for the editText.
     * @param context
     * @param editText - editText to count
     * @return  char count left
     */
    @JvmStatic
    fun getCharCountRemaining(context: Context, editText: EditText): String {
        try {
            val charStr =  " ${
                context.resources.getString(
                    if (editText.length() != 99) R.string.char_plural
                    else R.string.char_singular
                )
            } ${context.resources.getString(R.string.left)}"
            return (100 - editText.length()).toString() + charStr
        } catch (e: Exception) {
            LoggerUtil.logException(e)
        }
        // If building the text fails, the full-limit message is shown.
        return context.resources.getString(R.string.hun_char_left)
    }

    /**
     * This Function is to get the question msg. If question msg is empty then returns the question type.
     * @param activity
     * @param questionObj  JSONObject of particular question
     * @return  question msg or type.
     */
    @JvmStatic
    fun getQuestionMsg(activity: Activity,questionObj: JSONObject): String{
        try {
            val type:String = questionObj.optString("type")
            var message = questionObj.optString("msg")
            // optString returns "" for a missing "msg", so the fallbacks below also cover an
            // absent key. An unknown type shows the raw type string.
            if (isEmpty(message)) {
                if (type == QuestionType.FullName.type) {
                    message = activity.resources.getString(R.string.qt_full_name)
                } else if (type == QuestionType.Demographic.type) {
                    message = activity.resources.getString(R.string.qt_contact_information)
                } else if (type == QuestionType.HeadingDescriptive.type){
                    message = questionObj.optString("header")
                } else {
                    message = type
                }
            }
            return message
        } catch (e: Exception) {
            LoggerUtil.logException(e)
            return ""
        }
    }

    /**
     * This Function is to get the question msg with fields. If question fields exist then returns the question fields separated with comma.
    Ex:
    1. If question fields exists then returns the qst. fields => qst fields[] -> (fields1,field2)
        @param questionObj
    @return
     */
    @JvmStatic
    fun getQuestionMsgWithFields(questionObj: JSONObject): String{
        try {
            var message = questionObj.optString("msg")
            if (isEmpty(message)) {
                message = if (questionObj.has("fields")) {
                    var fieldString = ""
                    val fieldsArray = questionObj.getJSONArray("fields")
                    for (i in 0 until fieldsArray.length()) {
                        val fieldObj = fieldsArray.getJSONObject(i)
                        val fieldTitle = fieldObj.getString("msg")
                        // Each title gets a leading space and every title after the first a
                        // leading comma, so titles A and B give " A, B" with a leading space. A
                        // field without "msg" makes getString throw, and the whole method then
                        // returns "".
                        fieldString = "$fieldString${if (i == 0) "" else "," } $fieldTitle"
                    }
                    fieldString
                }  else if (questionObj.optString("type") == QuestionType.HeadingDescriptive.type){
                    //get the descriptive header
                    questionObj.optString("header")
                } else if (questionObj.has("name")){
                    questionObj.optString("name")

                } else {
                    message
                }
            }
            return message
        } catch (e: Exception) {
            LoggerUtil.logException(e)
            return ""
        }
    }

    /**
     * To check valid URL or not.
     * @param url -- url to be checked.
     * @return
    True: if is Valid URL.
    False: if not valid URL.
     */
    @JvmStatic
    fun isValidURL(url: String?): Boolean {
        return try {
            // The URL constructor rejects a missing or unknown protocol, and toURI also rejects
            // characters that are invalid in a URI, such as spaces. Null input throws here and
            // gives false.
            URL(url).toURI()
            true
        } catch (e: Exception) {
            LoggerUtil.logException(e)
            false
        }
    }

    fun getHTMLText(text:String):String{
        // Markup is removed and surrounding whitespace is trimmed, so only the visible text is
        // returned.
        return HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY).toString().trim()
    }



}
