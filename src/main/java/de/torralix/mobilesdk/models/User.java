/*
 * Represents a user record made of many nullable fields bound to JSON keys by Jackson. fromJSON
 * fills these fields from a string, and the nested Builder sets them in code. equals compares
 * every field pairwise, while hashCode draws on only three of them. The parcel Creator rebuilds a
 * User by passing the one string it reads to fromJSON. The class annotation makes the parser
 * ignore unknown JSON keys, so extra keys in the input do not cause parsing to fail.
 */
package de.torralix.mobilesdk.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Objects;

@JsonIgnoreProperties(ignoreUnknown = true)
public class User extends BaseModel  {

	/**
	 * This is one of the three fields hashCode is built from, together with href and name.
	 */
	@JsonProperty("token")
	public String token;

	/**
	 * Absolute URL to the user.
	 */
	@JsonProperty("href")
	public String href;


	/**
	 * Full name.
	 */
	@JsonProperty("name")
	public String name;

	@JsonProperty("gender")
	public EnumGender gender;

	@JsonProperty("picture")
	public Picture picture;

	@JsonProperty("response_time")
	public Integer responseTime;
	
	/**
	 * Compared with Float.equals, so NaN equals NaN while 0.0f and -0.0f count as different
	 * values.
	 */
	@JsonProperty("response_rate")
	public Float responseRate;
	
	/**
	 * Returns true if the user uses a smartphone
	 */
	@JsonProperty("smartphone_usage")
	public Boolean smartphoneUsage;

	/**
	 * List equality is positional, so the same cars in another order make two users unequal. The
	 * Builder appends to this list instead of replacing it.
	 */
	@JsonProperty("cars")
	public List<Car> cars;
	
	@JsonProperty("town")
	public String town;
	
	/**
	 * A kind of user.
	 */
	@JsonProperty("user_kind")
	public String userKind;

	/**
	 * Description of the user.
	 */
	@JsonProperty("description")
	public String description;

	/**
	 * Calendar.equals also compares time zone and other calendar settings. Two values for the same
	 * instant can therefore still make two users unequal.
	 */
	@JsonProperty("created_at")
	public Calendar createdAt;

	/**
	 * Like cars, this list is compared in order, and the Builder appends to it.
	 */
	@JsonProperty("ratings")
	public List<Rating> ratings;

	@JsonProperty("street")
	public String street;

	@JsonProperty("phone_no")
	public String phoneNo;

	@JsonProperty("mobile_no")
	public String mobileNo;

	/**
	 * Date.equals compares the millisecond value, so two birthdays on the same day but with
	 * different times of day differ.
	 */
	@JsonProperty("birthday")
	public Date birthday;

	@JsonProperty("license_no")
	public String licenseNo;

	/**
	 * The date when the user received his/her driving license.
	 */
	@JsonProperty("license_received")
	public Date licenseReceived;

	@JsonProperty("identity_number")
	public String identityNumber;

	@JsonProperty("identity_issue_office")
	public String identityIssueOffice;

	@JsonProperty("identity_issue_date")
	public Date identityIssueDate;

	@JsonProperty("first_name")
	public String firstName;

	@JsonProperty("last_name")
	public String lastName;

	@JsonProperty("email")
	public String email;

	@JsonProperty("send_newsletter")
	public Boolean sendNewsletter;

	@JsonProperty("send_mails")
	public Boolean sendMails;

	@JsonProperty("send_sms")
	public Boolean sendSms;

	@JsonProperty("send_push")
	public Boolean sendPush;

	@JsonProperty("send_hometown_car_alert")
	public Boolean sendHometownCarAlert;

	@JsonProperty("send_nearby_requests_alert_mail")
	public Boolean sendNearbyRequestsAlertMail;

	@JsonProperty("send_monthly_mail")
	public Boolean sendMonthlyMail;

	/**
	 * The bank account holder.
	 */
	@JsonProperty("bank_account_holder")
	public String bankAccountHolder;

	/**
	 * The IBAN of the bank account.
	 */
	@JsonProperty("bank_iban")
	public String bankIban;

	/**
	 * Indicates if this user has deleted an interaction.
	 */
	@JsonProperty("has_deleted_interactions")
	public Boolean hasDeletedInteractions;

	/**
	 * The token which the user gives to friends as a referral code.
	 */
	@JsonProperty("recommendation_token")
	public String recommendationToken;

	/**
	 * Warnings about a blocked or suspect user.
	 */
	@JsonProperty("frozen")
	public List<String> frozen;

	/**
	 * Answered questionnaire by the user.
	 */
	@JsonProperty("traits")
	public List<String> traits;

	/**
	 * Count of new messages in an inbox.
	 */
	@JsonProperty("new_in_stream_count")
	public Integer newInStreamCount;

	/**
	 * Last message in an inbox.
	 */
	@JsonProperty("last_message")
	public String lastMessage;

	@Override
	public boolean equals(Object other) {
		// Requiring the exact same class keeps equality symmetric. An instance of a subclass is
		// never equal to a plain User.
		if (other == null || !this.getClass().equals(other.getClass()))
			return false;
		User otherUser = (User) other;
		// Each field uses the same null-safe rule: both sides null, or this side non-null and
		// equal to the other. The && chain stops at the first mismatch, so the order of the checks
		// changes only speed, not the result. A field added to the class but left out of this
		// chain is ignored by equality.
		return ((token == null && otherUser.token == null) || (token != null && token.equals(otherUser.token)))
				&& ((href == null && otherUser.href == null) || (href != null && href.equals(otherUser.href)))
				&& ((name == null && otherUser.name == null) || (name != null && name.equals(otherUser.name)))
				&& ((gender == null && otherUser.gender == null) || (gender != null && gender.equals(otherUser.gender)))
				&& ((picture == null && otherUser.picture == null) || (picture != null && picture.equals(otherUser.picture)))
				&& ((responseTime == null && otherUser.responseTime == null) || (responseTime != null && responseTime.equals(otherUser.responseTime)))
				&& ((responseRate == null && otherUser.responseRate == null) || (responseRate != null && responseRate.equals(otherUser.responseRate)))
				&& ((smartphoneUsage == null && otherUser.smartphoneUsage == null) || (smartphoneUsage != null && smartphoneUsage.equals(otherUser.smartphoneUsage)))
				&& ((cars == null && otherUser.cars == null) || (cars != null && cars.equals(otherUser.cars)))
				&& ((town == null && otherUser.town == null) || (town != null && town.equals(otherUser.town)))
				&& ((userKind == null && otherUser.userKind == null) || (userKind != null && userKind.equals(otherUser.userKind)))
				&& ((description == null && otherUser.description == null) || (description != null && description.equals(otherUser.description)))
				&& ((createdAt == null && otherUser.createdAt == null) || (createdAt != null && createdAt.equals(otherUser.createdAt)))
				&& ((ratings == null && otherUser.ratings == null) || (ratings != null && ratings.equals(otherUser.ratings)))
				&& ((street == null && otherUser.street == null) || (street != null && street.equals(otherUser.street)))
				&& ((phoneNo == null && otherUser.phoneNo == null) || (phoneNo != null && phoneNo.equals(otherUser.phoneNo)))
				&& ((mobileNo == null && otherUser.mobileNo == null) || (mobileNo != null && mobileNo.equals(otherUser.mobileNo)))
				&& ((birthday == null && otherUser.birthday == null) || (birthday != null && birthday.equals(otherUser.birthday)))
				&& ((licenseNo == null && otherUser.licenseNo == null) || (licenseNo != null && licenseNo.equals(otherUser.licenseNo)))
				&& ((licenseReceived == null && otherUser.licenseReceived == null) || (licenseReceived != null && licenseReceived.equals(otherUser.licenseReceived)))
				&& ((identityNumber == null && otherUser.identityNumber == null) || (identityNumber != null && identityNumber.equals(otherUser.identityNumber)))
				&& ((identityIssueOffice == null && otherUser.identityIssueOffice == null) || (identityIssueOffice != null && identityIssueOffice.equals(otherUser.identityIssueOffice)))
				&& ((identityIssueDate == null && otherUser.identityIssueDate == null) || (identityIssueDate != null && identityIssueDate.equals(otherUser.identityIssueDate)))
				&& ((firstName == null && otherUser.firstName == null) || (firstName != null && firstName.equals(otherUser.firstName)))
				&& ((lastName == null && otherUser.lastName == null) || (lastName != null && lastName.equals(otherUser.lastName)))
				&& ((email == null && otherUser.email == null) || (email != null && email.equals(otherUser.email)))
				&& ((sendNewsletter == null && otherUser.sendNewsletter == null) || (sendNewsletter != null && sendNewsletter.equals(otherUser.sendNewsletter)))
				&& ((sendMails == null && otherUser.sendMails == null) || (sendMails != null && sendMails.equals(otherUser.sendMails)))
				&& ((sendSms == null && otherUser.sendSms == null) || (sendSms != null && sendSms.equals(otherUser.sendSms)))
				&& ((sendPush == null && otherUser.sendPush == null) || (sendPush != null && sendPush.equals(otherUser.sendPush)))
				&& ((sendHometownCarAlert == null && otherUser.sendHometownCarAlert == null) || (sendHometownCarAlert != null && sendHometownCarAlert.equals(otherUser.sendHometownCarAlert)))
				&& ((sendNearbyRequestsAlertMail == null && otherUser.sendNearbyRequestsAlertMail == null) || (sendNearbyRequestsAlertMail != null && sendNearbyRequestsAlertMail.equals(otherUser.sendNearbyRequestsAlertMail)))
				&& ((sendMonthlyMail == null && otherUser.sendMonthlyMail == null) || (sendMonthlyMail != null && sendMonthlyMail.equals(otherUser.sendMonthlyMail)))
				&& ((bankAccountHolder == null && otherUser.bankAccountHolder == null) || (bankAccountHolder != null && bankAccountHolder.equals(otherUser.bankAccountHolder)))
				&& ((bankIban == null && otherUser.bankIban == null) || (bankIban != null && bankIban.equals(otherUser.bankIban)))
				&& ((hasDeletedInteractions == null && otherUser.hasDeletedInteractions == null) || (hasDeletedInteractions != null && hasDeletedInteractions.equals(otherUser.hasDeletedInteractions)))
				&& ((recommendationToken == null && otherUser.recommendationToken == null) || (recommendationToken != null && recommendationToken.equals(otherUser.recommendationToken)))
				&& ((frozen == null && otherUser.frozen == null) || (frozen != null && frozen.equals(otherUser.frozen)))
				&& ((traits == null && otherUser.traits == null) || (traits != null && traits.equals(otherUser.traits)))
				&& ((newInStreamCount == null && otherUser.newInStreamCount == null) || (newInStreamCount != null && newInStreamCount.equals(otherUser.newInStreamCount)))
				&& ((lastMessage == null && otherUser.lastMessage == null) || (lastMessage != null && lastMessage.equals(otherUser.lastMessage)))
		;
	}

	/**
	 * Users that share token, href and name but differ elsewhere get the same hash yet still
	 * compare unequal, so a hash set keeps both. Changing one of those three fields on a user
	 * already stored as a set element or map key changes its hash, and a lookup may then fail to
	 * find it.
	 */
	@Override
	public int hashCode() {
		// Built from a few of the fields that equals compares, so equal users give equal hash codes.
		return Objects.hash(token, href, name);
	}

	/**
	 * Every with* call writes straight into one User and returns the builder, so calls can be
	 * chained. A second call for the same single-valued field overwrites the first.
	 */
	public static class Builder {
		private final User mInstance;

		/**
		 * The User is created here, and each later with* call writes into this one object.
		 */
		public Builder() {
			mInstance = new User();
		}

		public Builder withToken(String token) {
			mInstance.token = token;
			return this;
		}

		public Builder withHref(String href) {
			mInstance.href = href;
			return this;
		}

		public Builder withName(String name) {
			mInstance.name = name;
			return this;
		}

		public Builder withGender(EnumGender gender) {
			mInstance.gender = gender;
			return this;
		}

		public Builder withPicture(Picture picture) {
			mInstance.picture = picture;
			return this;
		}

		public Builder withResponseTime(Integer responseTime) {
			mInstance.responseTime = responseTime;
			return this;
		}

		public Builder withResponseRate(Float responseRate) {
			mInstance.responseRate = responseRate;
			return this;
		}

		public Builder withSmartphoneUsage(Boolean smartphoneUsage) {
			mInstance.smartphoneUsage = smartphoneUsage;
			return this;
		}

		/**
		 * Appends rather than replaces: withCars(a) followed by withCars(b) leaves [a, b]. A call
		 * with no arguments still turns a null list into an empty one, which then no longer equals
		 * a user whose cars is null.
		 */
		public Builder withCars(Car... cars) {
			if (mInstance.cars == null)
				mInstance.cars = new ArrayList<Car>();
			mInstance.cars.addAll(Arrays.asList(cars));
			return this;
		}

		public Builder withTown(String town) {
			mInstance.town = town;
			return this;
		}

		public Builder withUserKind(String userKind) {
			mInstance.userKind = userKind;
			return this;
		}

		public Builder withDescription(String description) {
			mInstance.description = description;
			return this;
		}

		public Builder withCreatedAt(Calendar createdAt) {
			mInstance.createdAt = createdAt;
			return this;
		}

		/**
		 * Uses the same append rule as withCars.
		 */
		public Builder withRatings(Rating... ratings) {
			if (mInstance.ratings == null)
				mInstance.ratings = new ArrayList<Rating>();
			mInstance.ratings.addAll(Arrays.asList(ratings));
			return this;
		}

		public Builder withStreet(String street) {
			mInstance.street = street;
			return this;
		}

		public Builder withPhoneNo(String phoneNo) {
			mInstance.phoneNo = phoneNo;
			return this;
		}

		public Builder withMobileNo(String mobileNo) {
			mInstance.mobileNo = mobileNo;
			return this;
		}

		public Builder withBirthday(Date birthday) {
			mInstance.birthday = birthday;
			return this;
		}

		public Builder withLicenseNo(String licenseNo) {
			mInstance.licenseNo = licenseNo;
			return this;
		}

		public Builder withLicenseReceived(Date licenseReceived) {
			mInstance.licenseReceived = licenseReceived;
			return this;
		}

		public Builder withIdentityNumber(String identityNumber) {
			mInstance.identityNumber = identityNumber;
			return this;
		}

		public Builder withIdentityIssueOffice(String identityIssueOffice) {
			mInstance.identityIssueOffice = identityIssueOffice;
			return this;
		}

		public Builder withIdentityIssueDate(Date identityIssueDate) {
			mInstance.identityIssueDate = identityIssueDate;
			return this;
		}

		public Builder withFirstName(String firstName) {
			mInstance.firstName = firstName;
			return this;
		}

		public Builder withLastName(String lastName) {
			mInstance.lastName = lastName;
			return this;
		}

		public Builder withEmail(String email) {
			mInstance.email = email;
			return this;
		}

		public Builder withSendNewsletter(Boolean sendNewsletter) {
			mInstance.sendNewsletter = sendNewsletter;
			return this;
		}

		public Builder withSendMails(Boolean sendMails) {
			mInstance.sendMails = sendMails;
			return this;
		}

		public Builder withSendSms(Boolean sendSms) {
			mInstance.sendSms = sendSms;
			return this;
		}

		public Builder withSendPush(Boolean sendPush) {
			mInstance.sendPush = sendPush;
			return this;
		}

		public Builder withSendHometownCarAlert(Boolean sendHometownCarAlert) {
			mInstance.sendHometownCarAlert = sendHometownCarAlert;
			return this;
		}

		public Builder withSendNearbyRequestsAlertMail(Boolean sendNearbyRequestsAlertMail) {
			mInstance.sendNearbyRequestsAlertMail = sendNearbyRequestsAlertMail;
			return this;
		}

		public Builder withSendMonthlyMail(Boolean sendMonthlyMail) {
			mInstance.sendMonthlyMail = sendMonthlyMail;
			return this;
		}

		public Builder withBankAccountHolder(String bankAccountHolder) {
			mInstance.bankAccountHolder = bankAccountHolder;
			return this;
		}

		public Builder withBankIban(String bankIban) {
			mInstance.bankIban = bankIban;
			return this;
		}

		public Builder withHasDeletedInteractions(Boolean hasDeletedInteractions) {
			mInstance.hasDeletedInteractions = hasDeletedInteractions;
			return this;
		}

		public Builder withRecommendationToken(String recommendationToken) {
			mInstance.recommendationToken = recommendationToken;
			return this;
		}

		/**
		 * Unlike withCars, this stores the caller's list reference instead of appending to it.
		 * Later changes to that list show up in the user, and a second call replaces the first
		 * list.
		 */
		public Builder withFrozen(List<String> frozen) {
			mInstance.frozen = frozen;
			return this;
		}

		/**
		 * Stores the given list reference the same way withFrozen does.
		 */
		public Builder withTraits(List<String> traits) {
			mInstance.traits = traits;
			return this;
		}

		public Builder withNewInStreamCount(Integer newInStreamCount) {
			mInstance.newInStreamCount = newInStreamCount;
			return this;
		}

		public Builder withLastMessage(String lastMessage) {
			mInstance.lastMessage = lastMessage;
			return this;
		}

		/**
		 * Returns the builder's single instance, not a copy. Reusing the builder after build
		 * therefore keeps modifying the User already handed out.
		 */
		public User build() {
			return mInstance;
		}

		@Override
		public String toString() {
			return "User builder";
		}
	}

	/**
	 * Returns null instead of throwing when the input cannot be parsed, so callers must check the
	 * result for null.
	 */
	public static User fromJSON(String serializedObject) {
		User result = null;
		try {
			// The mapper comes from BaseModel, so the conversion of dates, the Calendar and the
			// gender enum follows that mapper's settings.
			ObjectMapper objectMapper = BaseModel.getObjectMapper();
			result = objectMapper.readValue(serializedObject, User.class);
		} catch (IOException e) {
		}
		return result;
	}

	public static final Parcelable.Creator<User> CREATOR = new Parcelable.Creator<User>() {
		// The parcel carries the object as a JSON string
		@Override
		public User createFromParcel(Parcel in) {
			String jsonString = in.readString();
			// A null string in the parcel yields null without calling fromJSON, and a string that
			// fails to parse yields null as well.
			return (jsonString != null) ? User.fromJSON(jsonString) : null;
		}

		@Override
		public User[] newArray(int size) {
			// The new array holds only nulls until the platform fills it from the parcel.
			return new User[size];
		}
	};

}
