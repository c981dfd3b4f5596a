package com.zalbetor.credit.util

/** The phone number with all but its first `head` and last `tail` digits shown as '*'. */
fun convertHidePhone(phone: String, head: Int, tail: Int): String {
    if (phone.length <= head + tail) return phone
    return phone.take(head) + "*".repeat(phone.length - head - tail) + phone.takeLast(tail)
}
