// Stand-in for the W3i offer wall SDK's DialogInputs, which no registry serves (the README names
// it).
package com.w3i.offerwall;

public class DialogInputs {
}
