/*
 * Holds one event's display, location, pricing, ranking and user-flag data, and moves it between
 * Android components as a Parcel. writeToParcel writes every field in a fixed sequence and the
 * Parcel constructor reads them back in that same sequence. The two must change together: adding,
 * removing or reordering a field on only one side shifts every later read and corrupts the object.
 * CREATOR is how Android rebuilds instances, and it delegates to the Parcel constructor.
 * homeFeatured and recommended are plain text that the view model's queries match against "true".
 */
package com.almerex.data.model.EventsDB;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class EventModel implements Parcelable {
    /**
     * Text fields start as empty strings only for objects built with the no-argument constructor;
     * the Parcel constructor replaces each one with whatever was written, which is null if null
     * was written.
     */
    String id = "";
    String imageURL = "";
    String tileImage = "";
    String title = "";
    String subTitle = "";
    String description = "";
    String link = "";
    String startDate = "";
    String endDate = "";

    /**
     * These two are placed at the very end of the parcel, after all lists, not next to startDate
     * and endDate, and both read and write must keep that position.
     */
    String startDateOnly = "";
    String endDateOnly = "";


    String onlineTicket = "";
    String website = "";
    String ticketPrice = "";
    /**
     * Coordinates are kept as text, so any numeric use needs parsing first.
     */
    String latitude = "";
    String longitude = "";
    String featured = "";
    String homeFeatured = "";
    String popular = "";
    String freeTicket = "";
    String venue = "";
    String address = "";
    String telephone = "";
    String externalId = "";
    String rank = "";
    String rankFeatured = "";
    String rankRecommended = "";
    String recommended = "";
    /**
     * Both default to 0 under the no-argument constructor, and nothing enforces any relation
     * between minPrice and maxPrice.
     */
    int minPrice;
    int maxPrice;
    String eTicketing = "";
    String tickets = "";
    /**
     * The three user flags travel in the parcel as single bytes, 1 for true and 0 for false.
     */
    private boolean favourite = false;
    private boolean isCalenderEventAdd = false;
    private boolean isCalenderTicketsAdd = false;
    long lastModified = 0;
    double distance = 0.0;
    /**
     * Lists start empty so getters on a new object return non-null. Setters replace the reference,
     * so a caller's list is shared with this model, not copied.
     */
    ArrayList<String> relatedEvents = new ArrayList<>();
    ArrayList<String> googlePlaceIds = new ArrayList<>();
    ArrayList<String> keywords = new ArrayList<>();
    ArrayList<String> tags = new ArrayList<>();
    ArrayList<String> Gallery = new ArrayList<>();
    ArrayList<String> types = new ArrayList<>();


    /**
     * Android calls createFromParcel to rebuild an instance and newArray to allocate a typed array
     * of the requested size, whose slots start null.
     */
    public static final Creator<EventModel> CREATOR = new Creator<EventModel>() {
        @Override
        public EventModel createFromParcel(Parcel in) {
            return new EventModel(in);
        }

        @Override
        public EventModel[] newArray(int size) {
            return new EventModel[size];
        }
    };

    /**
     * Reads fields in exactly the order writeToParcel writes them. A Parcel holds no field names,
     * so any mismatch silently assigns data to the wrong field or misreads its type.
     */
    public EventModel(Parcel in) {
        id = in.readString();
        imageURL = in.readString();
        tileImage = in.readString();
        title = in.readString();
        subTitle = in.readString();
        description = in.readString();
        link = in.readString();
        // startDate and endDate are copied as opaque text; no date format is checked on either
        // side.
        startDate = in.readString();
        endDate = in.readString();
        onlineTicket = in.readString();
        website = in.readString();
        ticketPrice = in.readString();
        latitude = in.readString();
        longitude = in.readString();
        featured = in.readString();
        homeFeatured = in.readString();
        popular = in.readString();
        freeTicket = in.readString();
        venue = in.readString();
        address = in.readString();
        telephone = in.readString();
        externalId = in.readString();
        rank = in.readString();
        rankFeatured = in.readString();
        rankRecommended = in.readString();
        recommended = in.readString();
        // The prices are read as ints between the string block and eTicketing, matching the
        // writeInt calls in writeToParcel.
        minPrice = in.readInt();
        maxPrice = in.readInt();
        eTicketing = in.readString();
        tickets = in.readString();
        // Any non-zero byte counts as true, so the 1 written for true comes back as true.
        favourite = in.readByte() != 0;
        isCalenderEventAdd = in.readByte() != 0;
        isCalenderTicketsAdd = in.readByte() != 0;
        lastModified = in.readLong();
        distance = in.readDouble();
        // Each list is rebuilt as a new ArrayList, and a list that was written as null comes back
        // as null rather than empty.
        relatedEvents = in.createStringArrayList();
        keywords = in.createStringArrayList();
        tags = in.createStringArrayList();
        Gallery = in.createStringArrayList();
        types = in.createStringArrayList();
        // googlePlaceIds is read last among the lists even though it is declared second, because
        // that is where writeToParcel puts it.
        googlePlaceIds = in.createStringArrayList();
        startDateOnly = in.readString();
        endDateOnly = in.readString();
    }

    /**
     * Leaves every field at its declared default (empty strings, zeros, false and empty lists) for
     * code that fills the object through setters.
     */
    public EventModel() {

    }

    /**
     * Returns 0 because the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Returns the stored list itself, so any change the caller makes to it alters this model.
     */
    public ArrayList<String> getGallery() {
        return Gallery;
    }

    /**
     * Stores the given reference directly; passing null makes later getGallery calls return null
     * and parcels the list as null.
     */
    public void setGallery(ArrayList<String> gallery) {
        Gallery = gallery;
    }

    public String getImageURL() {
        return imageURL;
    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }

    public String getTileImage() {
        return tileImage;
    }

    public void setTileImage(String tileImage) {
        this.tileImage = tileImage;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getStartDateOnly() {
        return startDateOnly;
    }

    public void setStartDateOnly(String startDateOnly) {
        this.startDateOnly = startDateOnly;
    }

    public String getEndDateOnly() {
        return endDateOnly;
    }

    public void setEndDateOnly(String endDateOnly) {
        this.endDateOnly = endDateOnly;
    }

    public String getOnlineTicket() {
        return onlineTicket;
    }

    public void setOnlineTicket(String onlineTicket) {
        this.onlineTicket = onlineTicket;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public String getTicketPrice() {
        return ticketPrice;
    }

    public void setTicketPrice(String ticketPrice) {
        this.ticketPrice = ticketPrice;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getFeatured() {
        return featured;
    }

    public void setFeatured(String featured) {
        this.featured = featured;
    }

    public boolean isFavourite() {
        return favourite;
    }

    public void setFavourite(boolean favourite) {
        this.favourite = favourite;
    }

    public String getHomeFeatured() {
        return homeFeatured;
    }

    public void setHomeFeatured(String homeFeatured) {
        this.homeFeatured = homeFeatured;
    }

    public String getPopular() {
        return popular;
    }

    public void setPopular(String popular) {
        this.popular = popular;
    }

    public String getFreeTicket() {
        return freeTicket;
    }

    public void setFreeTicket(String freeTicket) {
        this.freeTicket = freeTicket;
    }

    public long getLastModified() {
        return lastModified;
    }

    public void setLastModified(long lastModified) {
        this.lastModified = lastModified;
    }

    public String getVenue() {
        return venue;
    }

    public void setVenue(String venue) {
        this.venue = venue;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    /**
     * Like the other list getters, this hands back the live list rather than a copy.
     */
    public ArrayList<String> getRelatedEvents() {
        return relatedEvents;
    }

    public void setRelatedEvents(ArrayList<String> relatedEvents) {
        this.relatedEvents = relatedEvents;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public ArrayList<String> getGooglePlaceIds() {
        return googlePlaceIds;
    }

    public void setGooglePlaceIds(ArrayList<String> googlePlaceIds) {
        this.googlePlaceIds = googlePlaceIds;
    }

    public String getExternalId() {
        return externalId;
    }

    public void setExternalId(String externalId) {
        this.externalId = externalId;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public String getRankFeatured() {
        return rankFeatured;
    }

    public void setRankFeatured(String rankFeatured) {
        this.rankFeatured = rankFeatured;
    }

    public ArrayList<String> getKeywords() {
        return keywords;
    }

    public void setKeywords(ArrayList<String> keywords) {
        this.keywords = keywords;
    }

    public ArrayList<String> getTags() {
        return tags;
    }

    public void setTags(ArrayList<String> tags) {
        this.tags = tags;
    }

    public ArrayList<String> getTypes() {
        return types;
    }

    public void setTypes(ArrayList<String> types) {
        this.types = types;
    }

    public boolean isCalenderEventAdd() {
        return isCalenderEventAdd;
    }

    public void setCalenderEventAdd(boolean calenderAdd) {
        isCalenderEventAdd = calenderAdd;
    }

    public String getRecommended() {
        return recommended;
    }

    public void setRecommended(String recommended) {
        this.recommended = recommended;
    }

    public String getRankRecommended() {
        return rankRecommended;
    }

    public void setRankRecommended(String rankRecommended) {
        this.rankRecommended = rankRecommended;
    }

    public int getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(int minPrice) {
        this.minPrice = minPrice;
    }

    public int getMaxPrice() {
        return maxPrice;
    }

    public void setMaxPrice(int maxPrice) {
        this.maxPrice = maxPrice;
    }


    public String geteTicketing() {
        return eTicketing;
    }

    public void seteTicketing(String eTicketing) {
        this.eTicketing = eTicketing;
    }

    public String getTickets() {
        return tickets;
    }

    public void setTickets(String tickets) {
        this.tickets = tickets;
    }

    public boolean isCalenderTicketsAdd() {
        return isCalenderTicketsAdd;
    }

    public void setCalenderTicketsAdd(boolean calenderTicketsAdd) {
        isCalenderTicketsAdd = calenderTicketsAdd;
    }

    /**
     * Writes all fields in the fixed order the Parcel constructor expects; the flags argument is
     * not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(imageURL);
        dest.writeString(tileImage);
        dest.writeString(title);
        dest.writeString(subTitle);
        dest.writeString(description);
        dest.writeString(link);
        dest.writeString(startDate);
        dest.writeString(endDate);
        dest.writeString(onlineTicket);
        dest.writeString(website);
        dest.writeString(ticketPrice);
        dest.writeString(latitude);
        dest.writeString(longitude);
        dest.writeString(featured);
        dest.writeString(homeFeatured);
        dest.writeString(popular);
        dest.writeString(freeTicket);
        dest.writeString(venue);
        dest.writeString(address);
        dest.writeString(telephone);
        dest.writeString(externalId);
        dest.writeString(rank);
        dest.writeString(rankFeatured);
        dest.writeString(rankRecommended);
        dest.writeString(recommended);
        dest.writeInt(minPrice);
        dest.writeInt(maxPrice);
        dest.writeString(eTicketing);
        dest.writeString(tickets);
        // These three bytes sit between tickets and lastModified, so moving them means moving the
        // matching readByte calls too.
        dest.writeByte((byte) (favourite ? 1 : 0));
        dest.writeByte((byte) (isCalenderEventAdd ? 1 : 0));
        dest.writeByte((byte) (isCalenderTicketsAdd ? 1 : 0));
        dest.writeLong(lastModified);
        dest.writeDouble(distance);
        // Lists follow the scalars in the order relatedEvents, keywords, tags, Gallery, types,
        // googlePlaceIds, which differs from their declaration order.
        dest.writeStringList(relatedEvents);
        dest.writeStringList(keywords);
        dest.writeStringList(tags);
        dest.writeStringList(Gallery);
        dest.writeStringList(types);
        dest.writeStringList(googlePlaceIds);
        // The two date-only strings close the parcel, so any field added after them must also be
        // read after endDateOnly.
        dest.writeString(startDateOnly);
        dest.writeString(endDateOnly);
    }
}
