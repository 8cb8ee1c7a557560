/*
 * Provides lookup tables of two-letter country codes and a query that lists the codes belonging to
 * a given continent. Two tables are built from literal entries on every call: one maps each code
 * to an English country name, the other maps each code to a two-letter continent code.
 * getCountriesFromContinent normalises its argument, builds the continent table and hands both to
 * keysWhereValue, which scans the table and collects every code whose continent matches. Nothing
 * is cached or shared between calls, so each caller gets its own new map or list, and changing it
 * does not affect later calls.
 */
package com.veltatec;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds only static members and no fields, so it keeps no state between calls; the class and its
 * two non-private methods are package-private, so they are visible only within com.veltatec.
 */
class VeltaTecUtils
{
	// <<<<<<<<<< helper methods >>>>>>>>>>

	//returns a list of keys from map where the trimmed value equals the trimmed value argument
	private static List<String> keysWhereValue(Map<String, String> map, String value){
		// The result starts empty and stays empty when no value matches, so a caller gets an empty
		// list rather than null for an unknown value.
		List<String> keyList = new ArrayList<String>();

		// The whole map is scanned on each call, so the cost grows with the map's size; for the
		// HashMap passed by getCountriesFromContinent the iteration order is unspecified, so the
		// keys come back in no guaranteed order.
		for(Map.Entry<String, String> item : map.entrySet()){
			// Both sides are trimmed before an exact, case-sensitive comparison, so a stored "EU "
			// matches the argument " EU", but "eu" does not match "EU"; getCountriesFromContinent
			// upper-cases its input first so lower-case codes still match. Neither the argument
			// nor any map value may be null, since trim would then throw NullPointerException.
			if(item.getValue().trim().equals(value.trim()))
				keyList.add(item.getKey());
		}

		// The list holds the matching keys, never the matched values, and it has no duplicates
		// because map keys are unique.
		return keyList;
	}

	/**
	 * Returns a newly built map from two-letter upper-case country code to English country name,
	 * filled from the literal entries below. A fresh HashMap is created on every call, so repeated
	 * calls pay the cost of building it again, and a caller that adds or removes entries changes
	 * only its own copy. Asking the map for a code it lacks returns null from get.
	 */
	static Map<String, String> getCountries()
	{
		Map<String, String> associationMap = new HashMap<String, String>();
		// Each put uses a distinct key; a second put with a key already present would silently
		// replace the earlier name rather than add an entry.
		associationMap.put("AD", "Andorra");
		associationMap.put("AE", "United Arab Emirates");
		associationMap.put("AF", "Afghanistan");
		associationMap.put("AG", "Antigua and Barbuda");
		associationMap.put("AI", "Anguilla");
		associationMap.put("AL", "Albania");
		associationMap.put("AM", "Armenia");
		associationMap.put("AO", "Angola");
		associationMap.put("AQ", "Antarctica");
		associationMap.put("AR", "Argentina");
		associationMap.put("AS", "American Samoa");
		associationMap.put("AT", "Austria");
		associationMap.put("AU", "Australia");
		associationMap.put("AW", "Aruba");
		// Accented letters here and in other names, such as Saint Barthélemy, Côte d'Ivoire,
		// Curaçao and Réunion, are kept as written only if the compiler reads this source in the
		// encoding it was saved in; otherwise the stored strings will differ.
		associationMap.put("AX", "Åland Islands");
		associationMap.put("AZ", "Azerbaijan");
		associationMap.put("BA", "Bosnia and Herzegovina");
		associationMap.put("BB", "Barbados");
		associationMap.put("BD", "Bangladesh");
		associationMap.put("BE", "Belgium");
		associationMap.put("BF", "Burkina Faso");
		associationMap.put("BG", "Bulgaria");
		associationMap.put("BH", "Bahrain");
		associationMap.put("BI", "Burundi");
		associationMap.put("BJ", "Benin");
		associationMap.put("BL", "Saint Barthélemy");
		associationMap.put("BM", "Bermuda");
		associationMap.put("BN", "Brunei Darussalam");
		// Names are written without commas, with any qualifier placed after the short name, as in
		// this entry; a caller matching names against these values must use the same wording
		// exactly, since String equality is exact.
		associationMap.put("BO", "Bolivia Plurinational State of");
		associationMap.put("BQ", "Bonaire Sint Eustatius and Saba");
		associationMap.put("BR", "Brazil");
		associationMap.put("BS", "Bahamas");
		associationMap.put("BT", "Bhutan");
		associationMap.put("BV", "Bouvet Island");
		associationMap.put("BW", "Botswana");
		associationMap.put("BY", "Belarus");
		associationMap.put("BZ", "Belize");
		associationMap.put("CA", "Canada");
		associationMap.put("CC", "Cocos (Keeling) Islands");
		associationMap.put("CD", "Congo the Democratic Republic of the");
		associationMap.put("CF", "Central African Republic");
		associationMap.put("CG", "Congo");
		associationMap.put("CH", "Switzerland");
		associationMap.put("CI", "Côte d'Ivoire");
		associationMap.put("CK", "Cook Islands");
		associationMap.put("CL", "Chile");
		associationMap.put("CM", "Cameroon");
		associationMap.put("CN", "China");
		associationMap.put("CO", "Colombia");
		associationMap.put("CR", "Costa Rica");
		associationMap.put("CU", "Cuba");
		associationMap.put("CV", "Cabo Verde");
		associationMap.put("CW", "Curaçao");
		associationMap.put("CX", "Christmas Island");
		associationMap.put("CY", "Cyprus");
		associationMap.put("CZ", "Czechia");
		associationMap.put("DE", "Germany");
		associationMap.put("DJ", "Djibouti");
		associationMap.put("DK", "Denmark");
		associationMap.put("DM", "Dominica");
		associationMap.put("DO", "Dominican Republic");
		associationMap.put("DZ", "Algeria");
		associationMap.put("EC", "Ecuador");
		associationMap.put("EE", "Estonia");
		associationMap.put("EG", "Egypt");
		associationMap.put("EH", "Western Sahara");
		associationMap.put("ER", "Eritrea");
		associationMap.put("ES", "Spain");
		associationMap.put("ET", "Ethiopia");
		associationMap.put("FI", "Finland");
		associationMap.put("FJ", "Fiji");
		associationMap.put("FK", "Falkland Islands (Malvinas)");
		associationMap.put("FM", "Micronesia Federated States of");
		associationMap.put("FO", "Faroe Islands");
		associationMap.put("FR", "France");
		associationMap.put("GA", "Gabon");
		associationMap.put("GB", "United Kingdom of Great Britain and Northern Ireland");
		associationMap.put("GD", "Grenada");
		associationMap.put("GE", "Georgia");
		associationMap.put("GF", "French Guiana");
		associationMap.put("GG", "Guernsey");
		associationMap.put("GH", "Ghana");
		associationMap.put("GI", "Gibraltar");
		associationMap.put("GL", "Greenland");
		associationMap.put("GM", "Gambia");
		associationMap.put("GN", "Guinea");
		associationMap.put("GP", "Guadeloupe");
		associationMap.put("GQ", "Equatorial Guinea");
		associationMap.put("GR", "Greece");
		associationMap.put("GS", "South Georgia and the South Sandwich Islands");
		associationMap.put("GT", "Guatemala");
		associationMap.put("GU", "Guam");
		associationMap.put("GW", "Guinea-Bissau");
		associationMap.put("GY", "Guyana");
		associationMap.put("HK", "Hong Kong");
		associationMap.put("HM", "Heard Island and McDonald Islands");
		associationMap.put("HN", "Honduras");
		associationMap.put("HR", "Croatia");
		associationMap.put("HT", "Haiti");
		associationMap.put("HU", "Hungary");
		associationMap.put("ID", "Indonesia");
		associationMap.put("IE", "Ireland");
		associationMap.put("IL", "Israel");
		associationMap.put("IM", "Isle of Man");
		associationMap.put("IN", "India");
		associationMap.put("IO", "British Indian Ocean Territory");
		associationMap.put("IQ", "Iraq");
		associationMap.put("IR", "Iran Islamic Republic of");
		associationMap.put("IS", "Iceland");
		associationMap.put("IT", "Italy");
		associationMap.put("JE", "Jersey");
		associationMap.put("JM", "Jamaica");
		associationMap.put("JO", "Jordan");
		associationMap.put("JP", "Japan");
		associationMap.put("KE", "Kenya");
		associationMap.put("KG", "Kyrgyzstan");
		associationMap.put("KH", "Cambodia");
		associationMap.put("KI", "Kiribati");
		associationMap.put("KM", "Comoros");
		associationMap.put("KN", "Saint Kitts and Nevis");
		associationMap.put("KP", "Korea Democratic People's Republic of");
		associationMap.put("KR", "Korea Republic of");
		associationMap.put("KW", "Kuwait");
		associationMap.put("KY", "Cayman Islands");
		associationMap.put("KZ", "Kazakhstan");
		associationMap.put("LA", "Lao People's Democratic Republic");
		associationMap.put("LB", "Lebanon");
		associationMap.put("LC", "Saint Lucia");
		associationMap.put("LI", "Liechtenstein");
		associationMap.put("LK", "Sri Lanka");
		associationMap.put("LR", "Liberia");
		associationMap.put("LS", "Lesotho");
		associationMap.put("LT", "Lithuania");
		associationMap.put("LU", "Luxembourg");
		associationMap.put("LV", "Latvia");
		associationMap.put("LY", "Libya");
		associationMap.put("MA", "Morocco");
		associationMap.put("MC", "Monaco");
		associationMap.put("MD", "Moldova Republic of");
		associationMap.put("ME", "Montenegro");
		// The parenthesised qualifier tells this name apart from the entry for the Dutch part of
		// the same island, which has its own code.
		associationMap.put("MF", "Saint Martin (French part)");
		associationMap.put("MG", "Madagascar");
		associationMap.put("MH", "Marshall Islands");
		associationMap.put("MK", "Macedonia the former Yugoslav Republic of");
		associationMap.put("ML", "Mali");
		associationMap.put("MM", "Myanmar");
		associationMap.put("MN", "Mongolia");
		associationMap.put("MO", "Macao");
		associationMap.put("MP", "Northern Mariana Islands");
		associationMap.put("MQ", "Martinique");
		associationMap.put("MR", "Mauritania");
		associationMap.put("MS", "Montserrat");
		associationMap.put("MT", "Malta");
		associationMap.put("MU", "Mauritius");
		associationMap.put("MV", "Maldives");
		associationMap.put("MW", "Malawi");
		associationMap.put("MX", "Mexico");
		associationMap.put("MY", "Malaysia");
		associationMap.put("MZ", "Mozambique");
		associationMap.put("NA", "Namibia");
		associationMap.put("NC", "New Caledonia");
		associationMap.put("NE", "Niger");
		associationMap.put("NF", "Norfolk Island");
		associationMap.put("NG", "Nigeria");
		associationMap.put("NI", "Nicaragua");
		associationMap.put("NL", "Netherlands");
		associationMap.put("NO", "Norway");
		associationMap.put("NP", "Nepal");
		associationMap.put("NR", "Nauru");
		associationMap.put("NU", "Niue");
		associationMap.put("NZ", "New Zealand");
		associationMap.put("OM", "Oman");
		associationMap.put("PA", "Panama");
		associationMap.put("PE", "Peru");
		associationMap.put("PF", "French Polynesia");
		associationMap.put("PG", "Papua New Guinea");
		associationMap.put("PH", "Philippines");
		associationMap.put("PK", "Pakistan");
		associationMap.put("PL", "Poland");
		associationMap.put("PM", "Saint Pierre and Miquelon");
		associationMap.put("PN", "Pitcairn");
		associationMap.put("PR", "Puerto Rico");
		associationMap.put("PS", "Palestine State of");
		associationMap.put("PT", "Portugal");
		associationMap.put("PW", "Palau");
		associationMap.put("PY", "Paraguay");
		associationMap.put("QA", "Qatar");
		associationMap.put("RE", "Réunion");
		associationMap.put("RO", "Romania");
		associationMap.put("RS", "Serbia");
		associationMap.put("RU", "Russian Federation");
		associationMap.put("RW", "Rwanda");
		associationMap.put("SA", "Saudi Arabia");
		associationMap.put("SB", "Solomon Islands");
		associationMap.put("SC", "Seychelles");
		associationMap.put("SD", "Sudan");
		associationMap.put("SE", "Sweden");
		associationMap.put("SG", "Singapore");
		associationMap.put("SH", "Saint Helena Ascension and Tristan da Cunha");
		associationMap.put("SI", "Slovenia");
		associationMap.put("SJ", "Svalbard and Jan Mayen");
		associationMap.put("SK", "Slovakia");
		associationMap.put("SL", "Sierra Leone");
		associationMap.put("SM", "San Marino");
		associationMap.put("SN", "Senegal");
		associationMap.put("SO", "Somalia");
		associationMap.put("SR", "Suriname");
		associationMap.put("SS", "South Sudan");
		associationMap.put("ST", "Sao Tome and Principe");
		associationMap.put("SV", "El Salvador");
		associationMap.put("SX", "Sint Maarten (Dutch part)");
		associationMap.put("SY", "Syrian Arab Republic");
		associationMap.put("SZ", "Swaziland");
		associationMap.put("TC", "Turks and Caicos Islands");
		associationMap.put("TD", "Chad");
		associationMap.put("TF", "French Southern Territories");
		associationMap.put("TG", "Togo");
		associationMap.put("TH", "Thailand");
		associationMap.put("TJ", "Tajikistan");
		associationMap.put("TK", "Tokelau");
		associationMap.put("TL", "Timor-Leste");
		associationMap.put("TM", "Turkmenistan");
		associationMap.put("TN", "Tunisia");
		associationMap.put("TO", "Tonga");
		associationMap.put("TR", "Turkey");
		associationMap.put("TT", "Trinidad and Tobago");
		associationMap.put("TV", "Tuvalu");
		associationMap.put("TW", "Taiwan Province of China");
		associationMap.put("TZ", "Tanzania United Republic of");
		associationMap.put("UA", "Ukraine");
		associationMap.put("UG", "Uganda");
		associationMap.put("UM", "United States Minor Outlying Islands");
		associationMap.put("US", "United States of America");
		associationMap.put("UY", "Uruguay");
		associationMap.put("UZ", "Uzbekistan");
		associationMap.put("VA", "Holy See");
		associationMap.put("VC", "Saint Vincent and the Grenadines");
		associationMap.put("VE", "Venezuela Bolivarian Republic of");
		associationMap.put("VG", "Virgin Islands British");
		associationMap.put("VI", "Virgin Islands U.S.");
		associationMap.put("VN", "Viet Nam");
		associationMap.put("VU", "Vanuatu");
		associationMap.put("WF", "Wallis and Futuna");
		associationMap.put("WS", "Samoa");
		associationMap.put("YE", "Yemen");
		associationMap.put("YT", "Mayotte");
		associationMap.put("ZA", "South Africa");
		associationMap.put("ZM", "Zambia");
		associationMap.put("ZW", "Zimbabwe");
		// The caller receives the map object itself; no other reference to it is kept, so changes
		// made by that caller stay with that caller.
		return associationMap;
	}

	/**
	 * Builds a fresh map from country code to a two-letter continent code from the list in the
	 * comment below. Each code maps to exactly one continent, since a map key holds one value, so
	 * a code such as RU or TR appears under EU only and never under AS. Being private, it is
	 * reached from outside only through getCountriesFromContinent.
	 */
	private static Map<String, String> getCountriesContinentAssociation(){
		//possible continents
		//AF – Africa
		//AN – Antarctica
		//AS – Asia
		//EU – Europe
		//NA – North America
		//OC – Oceania
		//SA – South America

		Map<String, String> associationMap = new HashMap<String, String>();
		associationMap.put("AD", "EU");
		associationMap.put("AE", "AS");
		// Country codes and continent codes share the same two-letter form and sometimes the same
		// letters: AF is the key for Afghanistan but also the value for Africa. Lookups go by
		// value, so getCountriesFromContinent("AF") returns African codes, and Afghanistan appears
		// only in the AS result.
		associationMap.put("AF", "AS");
		associationMap.put("AG", "NA");
		associationMap.put("AI", "NA");
		associationMap.put("AL", "EU");
		associationMap.put("AM", "AS");
		associationMap.put("AO", "AF");
		// AN is used for Antarctica itself and for BV, GS, HM and TF, so a query for AN returns
		// exactly those five codes.
		associationMap.put("AQ", "AN");
		associationMap.put("AR", "SA");
		// Here AS is a key for American Samoa, placed in OC, not the value that stands for Asia;
		// the same double role holds for the keys NA and SA further down.
		associationMap.put("AS", "OC");
		associationMap.put("AT", "EU");
		associationMap.put("AU", "OC");
		associationMap.put("AW", "NA");
		associationMap.put("AX", "EU");
		associationMap.put("AZ", "AS");
		associationMap.put("BA", "EU");
		associationMap.put("BB", "NA");
		associationMap.put("BD", "AS");
		associationMap.put("BE", "EU");
		associationMap.put("BF", "AF");
		associationMap.put("BG", "EU");
		associationMap.put("BH", "AS");
		associationMap.put("BI", "AF");
		associationMap.put("BJ", "AF");
		associationMap.put("BL", "NA");
		associationMap.put("BM", "NA");
		associationMap.put("BN", "AS");
		associationMap.put("BO", "SA");
		associationMap.put("BR", "SA");
		associationMap.put("BS", "NA");
		associationMap.put("BT", "AS");
		associationMap.put("BV", "AN");
		associationMap.put("BW", "AF");
		associationMap.put("BY", "EU");
		associationMap.put("BZ", "NA");
		associationMap.put("CA", "NA");
		associationMap.put("CC", "AS");
		associationMap.put("CD", "AF");
		associationMap.put("CF", "AF");
		associationMap.put("CG", "AF");
		associationMap.put("CH", "EU");
		associationMap.put("CI", "AF");
		associationMap.put("CK", "OC");
		associationMap.put("CL", "SA");
		associationMap.put("CM", "AF");
		associationMap.put("CN", "AS");
		associationMap.put("CO", "SA");
		associationMap.put("CR", "NA");
		associationMap.put("CU", "NA");
		associationMap.put("CV", "AF");
		associationMap.put("CX", "AS");
		associationMap.put("CY", "AS");
		associationMap.put("CZ", "EU");
		associationMap.put("DE", "EU");
		associationMap.put("DJ", "AF");
		associationMap.put("DK", "EU");
		associationMap.put("DM", "NA");
		associationMap.put("DO", "NA");
		associationMap.put("DZ", "AF");
		associationMap.put("EC", "SA");
		associationMap.put("EE", "EU");
		associationMap.put("EG", "AF");
		associationMap.put("EH", "AF");
		associationMap.put("ER", "AF");
		associationMap.put("ES", "EU");
		associationMap.put("ET", "AF");
		associationMap.put("FI", "EU");
		associationMap.put("FJ", "OC");
		associationMap.put("FK", "SA");
		associationMap.put("FM", "OC");
		associationMap.put("FO", "EU");
		associationMap.put("FR", "EU");
		associationMap.put("GA", "AF");
		associationMap.put("GB", "EU");
		associationMap.put("GD", "NA");
		associationMap.put("GE", "AS");
		associationMap.put("GF", "SA");
		associationMap.put("GG", "EU");
		associationMap.put("GH", "AF");
		associationMap.put("GI", "EU");
		associationMap.put("GL", "NA");
		associationMap.put("GM", "AF");
		associationMap.put("GN", "AF");
		associationMap.put("GP", "NA");
		associationMap.put("GQ", "AF");
		associationMap.put("GR", "EU");
		associationMap.put("GS", "AN");
		associationMap.put("GT", "NA");
		associationMap.put("GU", "OC");
		associationMap.put("GW", "AF");
		associationMap.put("GY", "SA");
		associationMap.put("HK", "AS");
		associationMap.put("HM", "AN");
		associationMap.put("HN", "NA");
		associationMap.put("HR", "EU");
		associationMap.put("HT", "NA");
		associationMap.put("HU", "EU");
		associationMap.put("ID", "AS");
		associationMap.put("IE", "EU");
		associationMap.put("IL", "AS");
		associationMap.put("IM", "EU");
		associationMap.put("IN", "AS");
		associationMap.put("IO", "AS");
		associationMap.put("IQ", "AS");
		associationMap.put("IR", "AS");
		associationMap.put("IS", "EU");
		associationMap.put("IT", "EU");
		associationMap.put("JE", "EU");
		associationMap.put("JM", "NA");
		associationMap.put("JO", "AS");
		associationMap.put("JP", "AS");
		associationMap.put("KE", "AF");
		associationMap.put("KG", "AS");
		associationMap.put("KH", "AS");
		associationMap.put("KI", "OC");
		associationMap.put("KM", "AF");
		associationMap.put("KN", "NA");
		associationMap.put("KP", "AS");
		associationMap.put("KR", "AS");
		associationMap.put("KW", "AS");
		associationMap.put("KY", "NA");
		associationMap.put("KZ", "AS");
		associationMap.put("LA", "AS");
		associationMap.put("LB", "AS");
		associationMap.put("LC", "NA");
		associationMap.put("LI", "EU");
		associationMap.put("LK", "AS");
		associationMap.put("LR", "AF");
		associationMap.put("LS", "AF");
		associationMap.put("LT", "EU");
		associationMap.put("LU", "EU");
		associationMap.put("LV", "EU");
		associationMap.put("LY", "AF");
		associationMap.put("MA", "AF");
		associationMap.put("MC", "EU");
		associationMap.put("MD", "EU");
		associationMap.put("ME", "EU");
		associationMap.put("MF", "NA");
		associationMap.put("MG", "AF");
		associationMap.put("MH", "OC");
		associationMap.put("MK", "EU");
		associationMap.put("ML", "AF");
		associationMap.put("MM", "AS");
		associationMap.put("MN", "AS");
		associationMap.put("MO", "AS");
		associationMap.put("MP", "OC");
		associationMap.put("MQ", "NA");
		associationMap.put("MR", "AF");
		associationMap.put("MS", "NA");
		associationMap.put("MT", "EU");
		associationMap.put("MU", "AF");
		associationMap.put("MV", "AS");
		associationMap.put("MW", "AF");
		associationMap.put("MX", "NA");
		associationMap.put("MY", "AS");
		associationMap.put("MZ", "AF");
		// The key NA (Namibia) maps to AF, so a query for continent NA returns North American
		// codes such as CA, MX and US, while Namibia itself turns up only in the AF result.
		associationMap.put("NA", "AF");
		associationMap.put("NC", "OC");
		associationMap.put("NE", "AF");
		associationMap.put("NF", "OC");
		associationMap.put("NG", "AF");
		associationMap.put("NI", "NA");
		associationMap.put("NL", "EU");
		associationMap.put("NO", "EU");
		associationMap.put("NP", "AS");
		associationMap.put("NR", "OC");
		associationMap.put("NU", "OC");
		associationMap.put("NZ", "OC");
		associationMap.put("OM", "AS");
		associationMap.put("PA", "NA");
		associationMap.put("PE", "SA");
		associationMap.put("PF", "OC");
		associationMap.put("PG", "OC");
		associationMap.put("PH", "AS");
		associationMap.put("PK", "AS");
		associationMap.put("PL", "EU");
		associationMap.put("PM", "NA");
		associationMap.put("PN", "OC");
		associationMap.put("PR", "NA");
		associationMap.put("PS", "AS");
		associationMap.put("PT", "EU");
		associationMap.put("PW", "OC");
		associationMap.put("PY", "SA");
		associationMap.put("QA", "AS");
		associationMap.put("RE", "AF");
		associationMap.put("RO", "EU");
		associationMap.put("RS", "EU");
		// A single continent per code means RU is listed only under EU, so a query for AS does not
		// include it.
		associationMap.put("RU", "EU");
		associationMap.put("RW", "AF");
		// The key SA (Saudi Arabia) maps to AS; the continent value SA instead selects South
		// American codes such as AR, BR and CL.
		associationMap.put("SA", "AS");
		associationMap.put("SB", "OC");
		associationMap.put("SC", "AF");
		associationMap.put("SD", "AF");
		associationMap.put("SE", "EU");
		associationMap.put("SG", "AS");
		associationMap.put("SH", "AF");
		associationMap.put("SI", "EU");
		associationMap.put("SJ", "EU");
		associationMap.put("SK", "EU");
		associationMap.put("SL", "AF");
		associationMap.put("SM", "EU");
		associationMap.put("SN", "AF");
		associationMap.put("SO", "AF");
		associationMap.put("SR", "SA");
		associationMap.put("ST", "AF");
		associationMap.put("SV", "NA");
		associationMap.put("SY", "AS");
		associationMap.put("SZ", "AF");
		associationMap.put("TC", "NA");
		associationMap.put("TD", "AF");
		associationMap.put("TF", "AN");
		associationMap.put("TG", "AF");
		associationMap.put("TH", "AS");
		associationMap.put("TJ", "AS");
		associationMap.put("TK", "OC");
		associationMap.put("TL", "AS");
		associationMap.put("TM", "AS");
		associationMap.put("TN", "AF");
		associationMap.put("TO", "OC");
		associationMap.put("TR", "EU");
		associationMap.put("TT", "NA");
		associationMap.put("TV", "OC");
		associationMap.put("TW", "AS");
		associationMap.put("TZ", "AF");
		associationMap.put("UA", "EU");
		associationMap.put("UG", "AF");
		associationMap.put("UM", "OC");
		associationMap.put("US", "NA");
		associationMap.put("UY", "SA");
		associationMap.put("UZ", "AS");
		associationMap.put("VA", "EU");
		associationMap.put("VC", "NA");
		associationMap.put("VE", "SA");
		associationMap.put("VG", "NA");
		associationMap.put("VI", "NA");
		associationMap.put("VN", "AS");
		associationMap.put("VU", "OC");
		associationMap.put("WF", "OC");
		associationMap.put("WS", "OC");
		associationMap.put("YE", "AS");
		associationMap.put("YT", "AF");
		associationMap.put("ZA", "AF");
		associationMap.put("ZM", "AF");
		associationMap.put("ZW", "AF");

		// Like getCountries, hands back the newly built map itself, which is discarded once the
		// caller drops it.
		return associationMap;
	}

	/**
	 * Returns the country codes whose continent equals the given continent code, in unspecified
	 * order. Example: " eu" becomes "EU", the continent table is built, and keysWhereValue returns
	 * codes such as DE, FR and RU. An unknown code like "XX" matches no value and gives an empty
	 * list; a null argument throws NullPointerException at toUpperCase.
	 */
	static List<String> getCountriesFromContinent(String continentCode){
		// Upper-casing is needed because the comparison in keysWhereValue is case-sensitive and
		// the table stores upper-case values; trimming is repeated inside keysWhereValue, so
		// padding is removed either way. The reassignment changes only this method's copy of the
		// parameter.
		continentCode = continentCode.toUpperCase().trim();
		// The continent table is rebuilt on every call, so each query both builds and scans the
		// full table; the returned list is new and belongs to the caller alone.
		return VeltaTecUtils.keysWhereValue(getCountriesContinentAssociation(), continentCode);
	}

}
