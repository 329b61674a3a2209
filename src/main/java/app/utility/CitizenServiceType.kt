/*
 * Enumerates kinds of citizen service, with NONE as the first entry.
 */
package app.utility

enum class CitizenServiceType {NONE,AADHAAR_ENROLMENT,AADHAAR_UPDATE,AADHAAR_SERVICES,POSTAL_MAIL,
        POSTAL_BANKING,INDIAN_GAS,BHARAT_GAS,HP_GAS}
