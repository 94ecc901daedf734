/*
 * An empty class that declares no members.
 */
package com.zoho.survey.util.volley;

public class VolleyFileRequest {
}
