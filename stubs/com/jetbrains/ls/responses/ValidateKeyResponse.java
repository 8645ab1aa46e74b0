// Stand-in for the licence-server client's answer to a request to validate a licence key.
package com.jetbrains.ls.responses;

public class ValidateKeyResponse {
}
